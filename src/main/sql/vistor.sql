-- The bundled demo database (res/raw/vistor): the build turns this text into the SQLite file.
-- Demo rows for guests and users without a device are stored under phone number 1300000000x.
PRAGMA user_version = 3;
CREATE TABLE json (id INTEGER PRIMARY KEY AUTOINCREMENT, apiId TEXT, phoneNum TEXT, entryparam TEXT, jsonValue TEXT, updateTime TEXT);
CREATE TABLE salepromoread (id INTEGER PRIMARY KEY AUTOINCREMENT, apiId TEXT, phoneNum TEXT, dealerid TEXT, activitynohis TEXT, readflag INTEGER DEFAULT 0);
CREATE TABLE warnmaxid (id INTEGER PRIMARY KEY AUTOINCREMENT, apiId TEXT, phoneNum TEXT, cnum TEXT,
  maxengineid INTEGER DEFAULT 0, maxgearboxid INTEGER DEFAULT 0, maxespid INTEGER DEFAULT 0,
  maxvoltageid INTEGER DEFAULT 0, maxtrailid INTEGER DEFAULT 0, maxoilid INTEGER DEFAULT 0,
  enginenew INTEGER DEFAULT 0, gearboxnew INTEGER DEFAULT 0, espnew INTEGER DEFAULT 0,
  voltagenew INTEGER DEFAULT 0, trailnew INTEGER DEFAULT 0, oilnew INTEGER DEFAULT 0);
