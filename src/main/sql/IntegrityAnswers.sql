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

-- The help tree. Columns: id, category, parent (0 = top level), page text, text (set below),
-- location, live chat, location call, priority (highest first), slide bar, status, date.
INSERT INTO faqs_questions VALUES
(1, 1, 0, 'What is Integrity Answers? It is the help desk for questions about honest conduct at work: browse the topics below, search them, or chat with an advisor.', '', 0, 'N', 'N', 90, 'Y', 1, '2012-03-01 09:00:00'),
(2, 1, 0, 'Reporting a concern', '', 0, 'N', 'N', 80, 'N', 1, '2012-03-01 09:00:00'),
(3, 1, 0, 'Chat live with an integrity advisor', '', 0, 'Y', 'N', 70, 'N', 1, '2012-03-01 09:00:00'),
(4, 1, 0, 'Visit the integrity desk in person, Monday to Friday 9 to 5.', '', 1, 'N', 'Y', 60, 'N', 1, '2012-03-01 09:00:00'),
(5, 1, 2, 'How do I report a concern?', '', 0, 'N', 'N', 50, 'Y', 1, '2012-03-02 09:00:00'),
(6, 1, 2, 'Protection from retaliation — nobody may be punished for a report made in good faith.', '', 0, 'N', 'N', 40, 'Y', 1, '2012-03-02 09:00:00'),
(7, 1, 5, 'Can I report anonymously? Yes. Reports by phone or online never ask for your name.', '', 0, 'N', 'N', 30, 'Y', 1, '2012-03-03 09:00:00'),
(8, 1, 5, 'What happens after I report? An advisor reviews it within five working days and tells you the outcome.', '', 0, 'N', 'N', 20, 'N', 1, '2012-03-03 09:00:00'),
(9, 1, 0, 'Policies and training', '', 0, 'N', 'N', 50, 'N', 1, '2012-04-01 09:00:00'),
(10, 1, 9, 'Gifts and hospitality: accept nothing worth more than 25 dollars from a supplier.', '', 0, 'N', 'N', 25, 'Y', 1, '2012-04-01 09:00:00'),
(11, 1, 9, 'Conflicts of interest: tell your manager about any outside work or investment that touches your job.', '', 0, 'N', 'N', 15, 'Y', 1, '2012-05-01 09:00:00'),
(12, 1, 9, 'Training schedule for 2011', '', 0, 'N', 'N', 5, 'Y', 0, '2012-05-01 09:00:00');

-- Searches run over ques_text; here it holds the same words as the page text.
UPDATE faqs_questions SET ques_text = ques_pagetext;


CREATE TABLE faqs_mst_location_locale (
    location_id INTEGER PRIMARY KEY,
    location_name TEXT
);
INSERT INTO faqs_mst_location_locale VALUES
(1, 'Integrity Desk, Head Office'),
(2, 'Phoenix'),
(3, 'Tucson'),
(4, 'Flagstaff'),
(5, 'Los Angeles');

CREATE TABLE faqs_mst_state (
    state_id INTEGER PRIMARY KEY
);
-- In the order of the images in assets/locaion_images: Alabama, Arizona, California, Florida,
-- Georgia, Texas, Washington.
INSERT INTO faqs_mst_state VALUES (1), (2), (3), (4), (5), (6), (7);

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
-- Columns: id, state, status (1 = active), parent (0 = main address), priority, location, map
-- link ('' for none), address, zip, contact, title. The screens join address, location name, zip
-- and contact with nothing between them. Alabama (1) and states 4 to 7 have no address.
INSERT INTO faqs_addresses VALUES
(1, 2, 1, 0, 1, 2, 'http://maps.example.com/?q=Phoenix+Recruiting', '200 Central Ave, ', ' AZ 85004', ', phone 602-555-0100', 'Phoenix Recruiting Office'),
(2, 2, 1, 1, 1, 2, 'https://maps.example.com/?q=Phoenix+North', '4000 Bell Rd, ', ' AZ 85032', ', phone 602-555-0110', 'Phoenix North Office'),
(3, 2, 1, 1, 2, 2, '', '15 Jefferson St, ', ' AZ 85003', ', phone 602-555-0120', 'Phoenix Downtown Office'),
(4, 2, 0, 1, 3, 2, '', '9 Main St, ', ' AZ 85201', ', phone 480-555-0130', 'Mesa Office (closed)'),
(5, 2, 1, 0, 2, 3, '', '50 Congress St, ', ' AZ 85701', ', phone 520-555-0200', 'Tucson Recruiting Office'),
(6, 2, 1, 5, 1, 3, 'http://maps.example.com/?q=Tucson+East', '7000 Broadway Blvd, ', ' AZ 85710', ', phone 520-555-0210', 'Tucson East Office'),
(7, 2, 0, 0, 3, 4, 'http://maps.example.com/?q=Flagstaff', '1 Route 66, ', ' AZ 86001', ', phone 928-555-0300', 'Flagstaff Recruiting Office'),
(8, 3, 1, 0, 1, 5, 'https://maps.example.com/?q=Los+Angeles', '300 Spring St, ', ' CA 90013', ', phone 213-555-0400', 'Los Angeles Recruiting Office'),
(9, 3, 1, 8, 1, 5, '', '12 Ocean Ave, ', ' CA 90401', ', phone 310-555-0410', 'Santa Monica Office');

-- updateDatabase only updates the config_id 1 row.
CREATE TABLE AppConfig (
    config_id INTEGER PRIMARY KEY,
    lastupdationdate TEXT,
    updationtimstamp TEXT
);
-- Last updated long ago; the stamp is the newest ques_date.
INSERT INTO AppConfig VALUES (1, '2012-06-01', '2012-05-01 09:00:00');
