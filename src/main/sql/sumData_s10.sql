-- The collections and their files; the titles are the strings btn_poet300, btn_ci300, btn_qu300.
CREATE TABLE table_history (history TEXT, databaseName TEXT);
INSERT INTO table_history VALUES
('唐诗三百首', 'poet300.db'),
('宋词三百首', 'ci300.db'),
('元曲三百首', 'qu300.db');
