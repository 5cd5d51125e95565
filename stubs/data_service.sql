-- The stand-in data service's data. The bundled database's stamp (AppConfig.updationtimstamp) is
-- '2012-05-01 09:00:00': rows after it are sent to the app, rows at or before it are not.

CREATE TABLE faqs_questions (
    ques_id INTEGER PRIMARY KEY,
    ques_catid INTEGER,
    ques_parid INTEGER,
    ques_pagetext TEXT,
    ques_text TEXT,
    ques_locid INTEGER,
    ques_livechat TEXT,
    ques_loc_call TEXT,
    ques_priority INTEGER,
    ques_addslidebar TEXT,
    ques_status INTEGER,
    ques_date TEXT
);
INSERT INTO faqs_questions VALUES
-- changed after the stamp: an existing question with new text, a new top-level question and a
-- new one under an existing parent
(2, 1, 0, 'Report a concern', 'Report a concern', 0, 'N', 'N', 80, 'N', 1, '2012-07-01 10:00:00'),
(13, 1, 0, 'Whistleblower hotline: call 1-800-555-0199 at any hour.', 'Whistleblower hotline: call 1-800-555-0199 at any hour.', 0, 'N', 'N', 85, 'N', 1, '2012-07-02 10:00:00'),
(14, 1, 9, 'Company equipment is for work; ask before you take it home.', 'Company equipment is for work; ask before you take it home.', 0, 'N', 'N', 12, 'Y', 1, '2012-07-03 12:00:00'),
-- older than the stamp: must not be sent
(3, 1, 0, 'Old live chat text', 'Old live chat text', 0, 'Y', 'N', 70, 'N', 1, '2012-03-01 09:00:00');

CREATE TABLE faqs_hold_trashdata (
    ques_id INTEGER,
    deleted_timestamp TEXT
);
INSERT INTO faqs_hold_trashdata VALUES
(1, '2012-06-15 08:00:00'), -- after the stamp: deleted in the app
(7, '2012-04-15 08:00:00'); -- before the stamp: must not be sent
