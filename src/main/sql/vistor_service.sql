-- Demo rows of the service tab for the sample mode (JsonDao reads them under phone number 1300000000x;
-- jsonValue is the reply HttpJsonParse parses). apiId 42 drivinghabit.do, 43 drivinghabitlist.do,
-- 44 drivinghabitdetail.do (keys DBController uses), 18 serviceinfolist.do and 19 serviceinfo.do for the
-- sample car LFV2A215183009238 at the sample dealer D001 (see vistor_car.sql).
INSERT INTO json (apiId, phoneNum, entryparam, jsonValue, updateTime) VALUES
('42', '1300000000x', 'cnum=LFV2A215183009238date=2014-03-19', '{"result":"1","data":{"score":"86","speed":"4","brake":"3","round":"5","date":"2014-05-19","message":"驾驶平稳，继续保持！","sharemessage":"我今天的驾控得分是86分，快来比一比吧！","beforedate":""}}', ''),
('43', '1300000000x', 'cnum=LFV2A215183009238date=2014-05-19', '{"result":"1","data":[{"date":"2014-05-19","mile":"42.5","score":"86"},{"date":"2014-05-18","mile":"18.2","score":"78"},{"date":"2014-05-17","mile":"65.0","score":"91"},{"date":"2014-05-16","mile":"12.7","score":"69"},{"date":"2014-05-15","mile":"30.1","score":"82"}]}', ''),
('44', '1300000000x', 'date=2014-05-19', '{"result":"1","data":[{"key":"speed","value":"1"},{"key":"brake","value":"2"},{"key":"round","value":"0"},{"key":"avgspeed","value":"45"},{"key":"maxspeed","value":"98"},{"key":"time","value":"1小时05分"}]}', ''),
('44', '1300000000x', 'date=2014-05-18', '{"result":"1","data":[{"key":"speed","value":"2"},{"key":"brake","value":"1"},{"key":"round","value":"1"},{"key":"avgspeed","value":"38"},{"key":"maxspeed","value":"86"},{"key":"time","value":"35分"}]}', ''),
('44', '1300000000x', 'date=2014-05-17', '{"result":"1","data":[{"key":"speed","value":"0"},{"key":"brake","value":"1"},{"key":"round","value":"0"},{"key":"avgspeed","value":"52"},{"key":"maxspeed","value":"110"},{"key":"time","value":"1小时20分"}]}', ''),
('44', '1300000000x', 'date=2014-05-16', '{"result":"1","data":[{"key":"speed","value":"3"},{"key":"brake","value":"2"},{"key":"round","value":"2"},{"key":"avgspeed","value":"33"},{"key":"maxspeed","value":"92"},{"key":"time","value":"28分"}]}', ''),
('44', '1300000000x', 'date=2014-05-15', '{"result":"1","data":[{"key":"speed","value":"1"},{"key":"brake","value":"1"},{"key":"round","value":"1"},{"key":"avgspeed","value":"41"},{"key":"maxspeed","value":"95"},{"key":"time","value":"50分"}]}', ''),
('18', '1300000000x', 'dealerid=D001cnum=LFV2A215183009238', '{"result":"1","data":[{"cwtsbh":"WT20251201001","nxslc":"12580","cgrmc":"王顾问","clbsm":"常规保养","djsrq":"2025-12-01"},{"cwtsbh":"WT20250615002","nxslc":"7600","cgrmc":"李顾问","clbsm":"更换刹车片","djsrq":"2025-06-15"}]}', ''),
('19', '1300000000x', 'dealerid=D001cwtsbh=WT20251201001', '{"result":"1","data":{"domes":[{"cxmmc":"更换机油及机油滤清器"},{"cxmmc":"常规检查"}],"parts":[{"cbjmc":"机油","nrcdj":"80","nrcsl":"4"},{"cbjmc":"机油滤清器","nrcdj":"60","nrcsl":"1"}]}}', ''),
('19', '1300000000x', 'dealerid=D001cwtsbh=WT20250615002', '{"result":"1","data":{"domes":[{"cxmmc":"更换前刹车片"}],"parts":[{"cbjmc":"前刹车片","nrcdj":"420","nrcsl":"1"}]}}', '');
