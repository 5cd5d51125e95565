-- The bundled database IntegrityAnswers.sqlite. The build runs this file through sqlite3 and ships
-- the result in the assets; HomeActivity copies it on first start.

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE faqs_questions (
    ques_id INTEGER PRIMARY KEY,
    ques_catid INTEGER,
    ques_parid INTEGER,
    ques_pagetext TEXT,
    ques_text TEXT,
    ques_locid INTEGER,
    ques_livechat TEXT NOT NULL DEFAULT 'N',
    ques_loc_call TEXT,
    ques_priority INTEGER,
    ques_addslidebar TEXT,
    ques_status INTEGER,
    ques_date TEXT
);

CREATE TABLE faqs_mst_location_locale (
    location_id INTEGER PRIMARY KEY,
    location_name TEXT
);

CREATE TABLE faqs_mst_state (
    state_id INTEGER PRIMARY KEY
);

CREATE TABLE faqs_addresses (
    address_id INTEGER PRIMARY KEY,
    address_stateid INTEGER,
    address_status INTEGER,
    address_parid INTEGER,
    address_priority INTEGER,
    address_locationid INTEGER,
    address_mapRequest TEXT NOT NULL DEFAULT '',
    address_address TEXT,
    address_zip TEXT,
    address_contact TEXT,
    address_title TEXT
);

-- updateDatabase only updates the config_id 1 row.
CREATE TABLE AppConfig (
    config_id INTEGER PRIMARY KEY,
    lastupdationdate TEXT,
    updationtimstamp TEXT
);
INSERT INTO AppConfig VALUES (1, '2012-01-01', '2012-01-01 00:00:00');
