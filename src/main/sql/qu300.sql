-- The collection titled 元曲三百首 (a few of its qu).
CREATE TABLE table_poet_sample (templateName TEXT, title TEXT, author TEXT, preface TEXT, body TEXT, comment TEXT);
INSERT INTO table_poet_sample VALUES
('天净沙', '秋思', '马致远', '', '枯藤老树昏鸦，小桥流水人家，古道西风瘦马。*夕阳西下，断肠人在天涯。', ''),
('四块玉', '别情', '关汉卿', '', '自送别，心难舍，一点相思几时绝？*凭阑袖拂杨花雪。*溪又斜，山又遮，人去也！', ''),
('山坡羊', '潼关怀古', '张养浩', '', '峰峦如聚，波涛如怒，山河表里潼关路。*望西都，意踌躇。*伤心秦汉经行处，宫阙万间都做了土。*兴，百姓苦；亡，百姓苦。', '');
