-- Demo rows of the home tab and the check-up page for guests (type 0) and type 2 users:
-- JsonDao reads them under phone number 1300000000x; jsonValue is the reply HttpJsonParse parses.
-- The demo car (LFV2A215183009238, dealer D001) and its dealer are in vistor_car.sql.
-- apiId 7 ad.do (guests: no dealer, so the key is ''), 12 cardiagnosis2.do.
INSERT INTO json (apiId, phoneNum, entryparam, jsonValue, updateTime) VALUES
('7', '1300000000x', '', '{"result":"1","data":[{"clickurl":"http://www.example.com/","imageurl":"assets://home/ad_demo_1.png","isclick":"1","priority":"1"},{"clickurl":"","imageurl":"assets://home/ad_demo_2.png","isclick":"0","priority":"2"}]}', ''),
('12', '1300000000x', 'cnum=LFV2A215183009238', '{"result":"1","data":{"updatetime":"2026-01-01 08:00:00","score":"85","message":"很不错！ 再善待Ta一点，Ta会表现得更好。","maintenancemileage":"3287","partprice":"560","itemprice":"300","errorcodelist":[{"ecuid":"02","ecuname":"变速箱控制单元","fault":"0"},{"ecuid":"03","ecuname":"制动电子系统","fault":"0"},{"ecuid":"44","ecuname":"转向助力系统","fault":"1"},{"ecuid":"08","ecuname":"空调控制单元","fault":"0"},{"ecuid":"09","ecuname":"中央电器控制单元","fault":"0"},{"ecuid":"15","ecuname":"安全气囊","fault":"0"}],"partlist":[{"name":"转向助力油","price":"560"}],"itemlist":[{"name":"四轮定位","price":"300"}]}}', '2026-01-01 08:00:00');
