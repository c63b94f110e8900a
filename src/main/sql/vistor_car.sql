-- Demo rows of the car tab (my cars, car data, alarm history) for guests (type 0) and type 2 users:
-- JsonDao reads them under phone number 1300000000x; jsonValue is the reply HttpJsonParse parses.
-- apiId 4 getcarlist2.do, 5 getdealerinfo2.do, 15 carmodellist.do, 17 carstatus2.do, 31 warnhistory2.do.
INSERT INTO json (apiId, phoneNum, entryparam, jsonValue, updateTime) VALUES
('4', '1300000000x', '', '{"result":"1","data":[{"flag":"1","dealerid":"D001","cnum":"LFV2A215183009238","plate":"辽BXXXXX","score":"90","isremotecontrol":"1","isdrivinghabit":"1"}]}', ''),
('5', '1300000000x', 'dealerid=D001', '{"result":"1","data":{"dealershortname":"示例4S店","dealername":"示例汽车销售服务有限公司","emergencytel":"0411-88880002","insurancetel":"95500","servicetel":"0411-88880001","issign":"1"}}', ''),
('15', '1300000000x', 'cnum=LFV2A215183009238', '{"result":"1","data":[{"modelid":"M01","modelname":"示例轿车 1.8T 豪华型"}]}', ''),
('17', '1300000000x', 'cnum=LFV2A215183009238', '{"result":"1","data":{"updatetime":"2026-01-01 08:00:00","statuslist":[{"name":"发动机","description":"正常"},{"name":"变速箱","description":"正常"},{"name":"蓄电池电压","description":"12.6V"},{"name":"机油寿命","description":"剩余68%"},{"name":"总里程","description":"12580公里"}]}}', '2026-01-01 08:00:00'),
('31', '1300000000x', 'cnum=LFV2A215183009238type=1', '{"result":"1","data":{"type":"1","list":[{"id":"3","warntime":"2025-12-20 07:45","message":"蓄电池电压过低，请及时检查","flag":"1"}]}}', ''),
('31', '1300000000x', 'cnum=LFV2A215183009238type=2', '{"result":"1","data":{"type":"2","list":[{"id":"5","warntime":"2025-12-18 18:10","message":"机油液位过低，请及时补充","flag":"0"}]}}', ''),
('31', '1300000000x', 'cnum=LFV2A215183009238type=3', '{"result":"1","data":{"type":"3","list":[]}}', ''),
('31', '1300000000x', 'cnum=LFV2A215183009238type=4', '{"result":"1","data":{"type":"4","list":[{"id":"2","warntime":"2025-11-30 12:05","message":"变速箱温度过高","flag":"1"}]}}', ''),
('31', '1300000000x', 'cnum=LFV2A215183009238type=5', '{"result":"1","data":{"type":"5","list":[{"id":"8","warntime":"2025-12-22 09:30","message":"发动机故障灯亮起，请到经销商检查","flag":"0"},{"id":"6","warntime":"2025-12-02 17:20","message":"发动机冷却液温度过高","flag":"1"}]}}', ''),
('31', '1300000000x', 'cnum=LFV2A215183009238type=6', '{"result":"1","data":{"type":"6","list":[]}}', '');
