-- Poem, ci and qu templates with one sample each (simplified script).
-- Marks: 平 仄 上 去, (x) or [x] for either tone, # after a rhyme, * a line break.
CREATE TABLE table_poet_template (templateName TEXT, "range" TEXT, body TEXT);
CREATE TABLE table_ci_template (templateName TEXT, "range" TEXT, body TEXT);
CREATE TABLE table_qu_template (templateName TEXT, "range" TEXT, body TEXT);
CREATE TABLE table_poet_sample (templateName TEXT, title TEXT, author TEXT, preface TEXT, body TEXT, comment TEXT);
INSERT INTO table_poet_template VALUES
('五言绝句', '五言', '(仄)仄平平仄，平平仄仄平#。*(平)平平仄仄，仄仄仄平平#。'),
('七言绝句', '七言', '平平(仄)仄仄平平#，仄仄平平(仄)仄平#。*仄仄平平平仄仄，(平)平(仄)仄仄平平#。');
INSERT INTO table_ci_template VALUES
('忆江南', '三十字以内', '平平仄，(仄)仄仄平平#。*(仄)仄(平)平平仄仄，(平)平(仄)仄仄平平#。*(平)仄仄平平#？'),
('如梦令', '三十一至五十字', '(仄)仄(仄)平(平)仄#，(平)仄(仄)平平仄#。*(仄)仄仄平平，(仄)仄(仄)平平仄#。*平仄#，平仄#，(平)仄(仄)平平仄#。');
INSERT INTO table_qu_template VALUES
('天净沙', '越调', '平平上去平平#，(仄)平平仄平平#，仄仄平平去上#。*(平)平平去#，仄平平仄平平#。'),
('四块玉', '南吕', '(平)仄仄#，平平上#，(仄)仄平平仄平仄#？*平平仄仄平平仄#。*平去平#，平去平#，平去上#。');
INSERT INTO table_poet_sample VALUES
('五言绝句', '登鹳雀楼', '王之涣', '', '白日依山尽，黄河入海流。*欲穷千里目，更上一层楼。', '仄起首句不入韵，第二、四句押平声韵。'),
('七言绝句', '出塞', '王昌龄', '', '秦时明月汉时关，万里长征人未还。*但使龙城飞将在，不教胡马度阴山。', '平起首句入韵，第一、二、四句押平声韵。'),
('忆江南', '忆江南', '白居易', '', '江南好，风景旧曾谙。*日出江花红胜火，春来江水绿如蓝。*能不忆江南？', '单调二十七字，五句三平韵；中间七言两句宜对仗。'),
('如梦令', '如梦令', '李清照', '', '昨夜雨疏风骤，浓睡不消残酒。*试问卷帘人，却道海棠依旧。*知否，知否？应是绿肥红瘦。', '单调三十三字，七句五仄韵，一叠韵；“知否”二字叠用。'),
('天净沙', '秋思', '马致远', '', '枯藤老树昏鸦，小桥流水人家，古道西风瘦马。*夕阳西下，断肠人在天涯。', '越调小令，五句二十八字，句句押韵；第三句末宜用去上。'),
('四块玉', '别情', '关汉卿', '', '自送别，心难舍，一点相思几时绝？*凭阑袖拂杨花雪。*溪又斜，山又遮，人去也！', '南吕小令，七句二十八字；末三句为三字句，句句押韵。');
