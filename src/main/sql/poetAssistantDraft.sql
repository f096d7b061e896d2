-- Poem and ci drafts; inserts are positional, so the column order matters.
CREATE TABLE table_poet_draft (firstCreateTime TEXT, templateName TEXT, title TEXT, preface TEXT, body TEXT, lastUpdateTime TEXT);
CREATE TABLE table_ci_draft (firstCreateTime TEXT, templateName TEXT, preface TEXT, body TEXT, lastUpdateTime TEXT);
