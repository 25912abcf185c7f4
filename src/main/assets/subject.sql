CREATE TABLE tree(id INTEGER PRIMARY KEY, parent INTEGER, name TEXT, content TEXT, description TEXT, name_desc TEXT, sub TEXT, shenase TEXT, ref TEXT);
CREATE TABLE aye(id INTEGER PRIMARY KEY, tree_id INTEGER, text TEXT, address TEXT);
INSERT INTO tree(id, parent, name, content, description, shenase) VALUES
(1, 0, 'نماز', '', 'نماز ستون دین است.', 'م-1'),
(2, 1, 'نماز جمعه', 'نماز جمعه را در روز جمعه به جماعت می‌خوانند.', NULL, NULL),
(3, 1, 'نماز شب', '', 'نماز شب 11 رکعت است.', NULL),
(4, 0, 'روزه', 'روزه ماه رمضان بر مؤمنان واجب است.', NULL, 'م-4');
INSERT INTO aye VALUES
(1, 2, 'إِذَا نُودِيَ لِلصَّلَاةِ مِنْ يَوْمِ الْجُمُعَةِ', 'جمعه ۹'),
(2, 4, 'كُتِبَ عَلَيْكُمُ الصِّيَامُ', 'بقره ۱۸۳');
