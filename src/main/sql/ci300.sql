-- The collection titled 宋词三百首 (a few of its ci).
CREATE TABLE table_poet_sample (templateName TEXT, title TEXT, author TEXT, preface TEXT, body TEXT, comment TEXT);
INSERT INTO table_poet_sample VALUES
('如梦令', '如梦令·常记溪亭日暮', '李清照', '', '常记溪亭日暮，沉醉不知归路。*兴尽晚回舟，误入藕花深处。*争渡，争渡，惊起一滩鸥鹭。', ''),
('如梦令', '如梦令·昨夜雨疏风骤', '李清照', '', '昨夜雨疏风骤，浓睡不消残酒。*试问卷帘人，却道海棠依旧。*知否，知否？应是绿肥红瘦。', ''),
('浣溪沙', '浣溪沙·一曲新词酒一杯', '晏殊', '', '一曲新词酒一杯，去年天气旧亭台。夕阳西下几时回？*无可奈何花落去，似曾相识燕归来。小园香径独徘徊。', '');
