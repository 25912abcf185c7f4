CREATE TABLE tree(id INTEGER PRIMARY KEY, parent INTEGER, name TEXT, content TEXT, description TEXT, name_desc TEXT, sub TEXT, shenase TEXT, ref TEXT);
CREATE TABLE aye(id INTEGER PRIMARY KEY, tree_id INTEGER, text TEXT, address TEXT);
INSERT INTO tree(id, parent, name, content, description, name_desc, sub, shenase, ref) VALUES
(1, 0, 'ابراهیم', 'ابراهیم پیامبر یکتاپرستی بود که خداوند او را دوست خود خواند.', 'محمد رضایی', 'ابراهیم خلیل الله', 'ابراهیم بت‌شکن', 'د-12', 'تفسیر المیزان، جلد 7'),
(2, 1, 'ابراهیم و بت‌ها', 'ابراهیم بت‌ها را شکست و تبر را بر دوش بت بزرگ نهاد.', 'علی احمدی', NULL, NULL, NULL, NULL),
(3, 0, 'اسماعیل 2', 'اسماعیل فرزند ابراهیم و پیامبری راستگو بود.', 'حسن کریمی', NULL, NULL, 'د-14', 'مجمع البیان، جلد 1');
INSERT INTO aye VALUES
(1, 1, 'وَاتَّخَذَ اللَّهُ إِبْرَاهِيمَ خَلِيلًا', 'نساء ۱۲۵'),
(2, 2, 'قَالَ بَلْ فَعَلَهُ كَبِيرُهُمْ هَذَا', 'انبیاء ۶۳'),
(3, 3, 'وَاذْكُرْ فِي الْكِتَابِ إِسْمَاعِيلَ', 'مریم ۵۴');
