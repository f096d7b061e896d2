-- The collection titled 唐诗三百首 (a few of its poems).
CREATE TABLE table_poet_sample (templateName TEXT, title TEXT, author TEXT, preface TEXT, body TEXT, comment TEXT);
INSERT INTO table_poet_sample VALUES
('五言绝句', '静夜思', '李白', '', '床前明月光，疑是地上霜。*举头望明月，低头思故乡。', ''),
('七言绝句', '早发白帝城', '李白', '', '朝辞白帝彩云间，千里江陵一日还。*两岸猿声啼不住，轻舟已过万重山。', ''),
('五言绝句', '八阵图', '杜甫', '', '功盖三分国，名成八阵图。*江流石不转，遗恨失吞吴。', ''),
('五言绝句', '鹿柴', '王维', '', '空山不见人，但闻人语响。*返景入深林，复照青苔上。', '');
