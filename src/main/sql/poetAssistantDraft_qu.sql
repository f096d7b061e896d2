-- Qu drafts; inserts are positional, so the column order matters.
CREATE TABLE table_qu_draft (firstCreateTime TEXT, templateName TEXT, preface TEXT, body TEXT, lastUpdateTime TEXT);
