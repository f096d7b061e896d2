-- Poem, ci and qu templates with one sample each (traditional script).
-- Marks: 平 仄 上 去, (x) or [x] for either tone, # after a rhyme, * a line break.
CREATE TABLE table_poet_template (templateName TEXT, "range" TEXT, body TEXT);
CREATE TABLE table_ci_template (templateName TEXT, "range" TEXT, body TEXT);
CREATE TABLE table_qu_template (templateName TEXT, "range" TEXT, body TEXT);
CREATE TABLE table_poet_sample (templateName TEXT, title TEXT, author TEXT, preface TEXT, body TEXT, comment TEXT);
INSERT INTO table_poet_template VALUES
('五言絕句', '五言', '(仄)仄平平仄，平平仄仄平#。*(平)平平仄仄，仄仄仄平平#。'),
('七言絕句', '七言', '平平(仄)仄仄平平#，仄仄平平(仄)仄平#。*仄仄平平平仄仄，(平)平(仄)仄仄平平#。');
INSERT INTO table_ci_template VALUES
('憶江南', '三十字以內', '平平仄，(仄)仄仄平平#。*(仄)仄(平)平平仄仄，(平)平(仄)仄仄平平#。*(平)仄仄平平#？'),
('如夢令', '三十一至五十字', '(仄)仄(仄)平(平)仄#，(平)仄(仄)平平仄#。*(仄)仄仄平平，(仄)仄(仄)平平仄#。*平仄#，平仄#，(平)仄(仄)平平仄#。');
INSERT INTO table_qu_template VALUES
('天淨沙', '越調', '平平上去平平#，(仄)平平仄平平#，仄仄平平去上#。*(平)平平去#，仄平平仄平平#。'),
('四塊玉', '南呂', '(平)仄仄#，平平上#，(仄)仄平平仄平仄#？*平平仄仄平平仄#。*平去平#，平去平#，平去上#。');
INSERT INTO table_poet_sample VALUES
('五言絕句', '登鸛雀樓', '王之渙', '', '白日依山盡，黃河入海流。*欲窮千里目，更上一層樓。', '仄起首句不入韻，第二、四句押平聲韻。'),
('七言絕句', '出塞', '王昌齡', '', '秦時明月漢時關，萬里長征人未還。*但使龍城飛將在，不教胡馬度陰山。', '平起首句入韻，第一、二、四句押平聲韻。'),
('憶江南', '憶江南', '白居易', '', '江南好，風景舊曾諳。*日出江花紅勝火，春來江水綠如藍。*能不憶江南？', '單調二十七字，五句三平韻；中間七言兩句宜對仗。'),
('如夢令', '如夢令', '李清照', '', '昨夜雨疏風驟，濃睡不消殘酒。*試問卷簾人，卻道海棠依舊。*知否，知否？應是綠肥紅瘦。', '單調三十三字，七句五仄韻，一疊韻；“知否”二字疊用。'),
('天淨沙', '秋思', '馬致遠', '', '枯藤老樹昏鴉，小橋流水人家，古道西風瘦馬。*夕陽西下，斷腸人在天涯。', '越調小令，五句二十八字，句句押韻；第三句末宜用去上。'),
('四塊玉', '別情', '關漢卿', '', '自送別，心難捨，一點相思幾時絕？*憑闌袖拂楊花雪。*溪又斜，山又遮，人去也！', '南呂小令，七句二十八字；末三句爲三字句，句句押韻。');
