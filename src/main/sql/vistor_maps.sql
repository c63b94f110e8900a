-- Demo rows of the map screens for guests (type 0) and type 2 users: JsonDao reads them under phone
-- number 1300000000x; jsonValue is the reply HttpJsonParse parses. apiId 45 drivinghabitgps.do: the
-- sample car's trip of 2014-05-19 (key DBController.getDrivingHabbitGpsFromDB uses; figures as in
-- vistor_service.sql: 42.5 km, 1 speeding, 2 braking, 0 turn events, average 45 km/h, 65 minutes).
INSERT INTO json (apiId, phoneNum, entryparam, jsonValue, updateTime) VALUES
('45', '1300000000x', 'cnum=LFV2A215183009238date=2014-05-19', '{"result":"1","data":{"mileage":"42.5","avgspeed":"45","drivingtime":"65","speedgps":[{"lat":"38.9071","lng":"121.5962"}],"brakegps":[{"lat":"38.9102","lng":"121.6050"},{"lat":"38.8985","lng":"121.5801"}],"roundgps":[],"drivinggps":[{"lat":"38.9140","lng":"121.6147"},{"lat":"38.9102","lng":"121.6050"},{"lat":"38.9071","lng":"121.5962"},{"lat":"38.9030","lng":"121.5885"},{"lat":"38.8985","lng":"121.5801"},{"lat":"38.8780","lng":"121.5850"}]}}', '');
