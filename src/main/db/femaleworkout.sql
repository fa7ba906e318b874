-- Bundled database of the app: assets/databases/femaleworkout (read by SQLiteAssetHelper).
-- Rebuild from the project root:
--   rm -f src/main/assets/databases/femaleworkout && sqlite3 src/main/assets/databases/femaleworkout < src/main/db/femaleworkout.sql
-- Durations: whole seconds ("30"), minutes:seconds ("1:00") or repetitions ("x12").
-- tbl_days_data.time is only seconds or repetitions (the day screen parses it as an integer).

PRAGMA user_version = 1;
BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Exercise categories; the home cards use main_cat_id 1 (full body, warm up) to 6.
CREATE TABLE tbl_main_cat (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO tbl_main_cat VALUES (1, 'Warm up');
INSERT INTO tbl_main_cat VALUES (2, 'Abs');
INSERT INTO tbl_main_cat VALUES (3, 'Arm');
INSERT INTO tbl_main_cat VALUES (4, 'Butt');
INSERT INTO tbl_main_cat VALUES (5, 'Leg');
INSERT INTO tbl_main_cat VALUES (6, 'Chest & back');

-- Every exercise; exercise_images names assets/gifs/<name>.gif.
CREATE TABLE tbl_workout_detail (exercise_id INTEGER PRIMARY KEY, exercise_name TEXT, exercise_workout_details TEXT, exercise_images TEXT);
INSERT INTO tbl_workout_detail VALUES (1, 'Jumping Jacks', 'Stand with feet together and arms at your sides. Jump your feet apart while raising your arms overhead, then jump back to the start and repeat at a steady pace.', 'jumping_jacks');
INSERT INTO tbl_workout_detail VALUES (2, 'Squats', 'Stand with feet shoulder-width apart. Push your hips back and bend your knees until your thighs are near parallel to the floor, then press through your heels to stand up.', 'squats');
INSERT INTO tbl_workout_detail VALUES (3, 'Crunches', 'Lie on your back with knees bent and hands lightly behind your head. Lift your shoulders off the floor by tightening your stomach, then lower slowly.', 'crunches');
INSERT INTO tbl_workout_detail VALUES (4, 'Plank', 'Rest on your forearms and toes with elbows under your shoulders. Keep your body in a straight line from head to heels and hold without letting your hips sag.', 'plank');
INSERT INTO tbl_workout_detail VALUES (5, 'Lunges', 'Step forward with one leg and lower until both knees are bent at about 90 degrees. Push back to standing and switch legs.', 'lunges');
INSERT INTO tbl_workout_detail VALUES (6, 'Push-Ups', 'Start in a high plank with hands a little wider than your shoulders. Lower your chest toward the floor, then push back up; drop to your knees to make it easier.', 'push_ups');
INSERT INTO tbl_workout_detail VALUES (7, 'Glute Bridge', 'Lie on your back with knees bent and feet flat. Squeeze your glutes to lift your hips until your body forms a line from shoulders to knees, then lower.', 'glute_bridge');
INSERT INTO tbl_workout_detail VALUES (8, 'Arm Circles', 'Stand tall with arms stretched out to the sides. Draw small circles forward, then switch direction halfway through.', 'arm_circles');
INSERT INTO tbl_workout_detail VALUES (9, 'Mountain Climbers', 'From a high plank, drive one knee toward your chest, then quickly switch legs. Keep your hips low and your core tight.', 'mountain_climbers');
INSERT INTO tbl_workout_detail VALUES (10, 'Leg Raises', 'Lie on your back with legs straight and hands under your hips. Raise your legs to point at the ceiling, then lower them slowly without touching the floor.', 'leg_raises');
INSERT INTO tbl_workout_detail VALUES (11, 'Tricep Dips', 'Sit on the edge of a sturdy chair with hands beside your hips. Slide off the seat and bend your elbows to lower your body, then straighten your arms to rise.', 'tricep_dips');
INSERT INTO tbl_workout_detail VALUES (12, 'Donkey Kicks', 'Kneel on all fours. Keeping the knee bent, lift one foot toward the ceiling by squeezing your glute, then lower it; do both sides.', 'donkey_kicks');
INSERT INTO tbl_workout_detail VALUES (13, 'Side Lunges', 'Stand with feet together. Take a wide step to one side and bend that knee while keeping the other leg straight, then push back and alternate sides.', 'side_lunges');
INSERT INTO tbl_workout_detail VALUES (14, 'Wall Sit', 'Lean your back against a wall and slide down until your knees are bent at about 90 degrees. Hold the position with your weight in your heels.', 'wall_sit');

-- Exercises of each category.
CREATE TABLE tbl_exercise (id INTEGER PRIMARY KEY, exercise_id INTEGER, duration TEXT, main_cat_id INTEGER);
INSERT INTO tbl_exercise VALUES (1, 1, '30', 1);
INSERT INTO tbl_exercise VALUES (2, 8, '1:00', 1);
INSERT INTO tbl_exercise VALUES (3, 13, 'x10', 1);
INSERT INTO tbl_exercise VALUES (4, 9, '20', 1);
INSERT INTO tbl_exercise VALUES (5, 3, 'x15', 2);
INSERT INTO tbl_exercise VALUES (6, 4, '0:45', 2);
INSERT INTO tbl_exercise VALUES (7, 10, 'x12', 2);
INSERT INTO tbl_exercise VALUES (8, 9, '30', 2);
INSERT INTO tbl_exercise VALUES (9, 8, '30', 3);
INSERT INTO tbl_exercise VALUES (10, 11, 'x10', 3);
INSERT INTO tbl_exercise VALUES (11, 6, 'x8', 3);
INSERT INTO tbl_exercise VALUES (12, 7, 'x15', 4);
INSERT INTO tbl_exercise VALUES (13, 12, 'x12', 4);
INSERT INTO tbl_exercise VALUES (14, 2, '40', 4);
INSERT INTO tbl_exercise VALUES (15, 14, '0:30', 4);
INSERT INTO tbl_exercise VALUES (16, 5, 'x12', 5);
INSERT INTO tbl_exercise VALUES (17, 13, 'x10', 5);
INSERT INTO tbl_exercise VALUES (18, 14, '1:00', 5);
INSERT INTO tbl_exercise VALUES (19, 2, 'x15', 5);
INSERT INTO tbl_exercise VALUES (20, 6, 'x10', 6);
INSERT INTO tbl_exercise VALUES (21, 4, '1:00', 6);
INSERT INTO tbl_exercise VALUES (22, 9, '30', 6);
INSERT INTO tbl_exercise VALUES (23, 11, 'x10', 6);

-- The daily workout: 10 different exercises.
CREATE TABLE tbl_workout_list (id INTEGER PRIMARY KEY, exercise_id INTEGER, duration TEXT);
INSERT INTO tbl_workout_list VALUES (1, 1, '30');
INSERT INTO tbl_workout_list VALUES (2, 2, 'x15');
INSERT INTO tbl_workout_list VALUES (3, 3, 'x12');
INSERT INTO tbl_workout_list VALUES (4, 4, '1:00');
INSERT INTO tbl_workout_list VALUES (5, 5, 'x10');
INSERT INTO tbl_workout_list VALUES (6, 6, 'x8');
INSERT INTO tbl_workout_list VALUES (7, 7, 'x15');
INSERT INTO tbl_workout_list VALUES (8, 9, '40');
INSERT INTO tbl_workout_list VALUES (9, 10, 'x12');
INSERT INTO tbl_workout_list VALUES (10, 14, '0:45');

-- The 28-day plan: 4 weeks x 7 days, 3 exercises a day.
CREATE TABLE tbl_days_data (id INTEGER PRIMARY KEY, weeks INTEGER, day INTEGER, exercise_id INTEGER, time TEXT, iscomplete INTEGER DEFAULT 0);
INSERT INTO tbl_days_data VALUES (1, 1, 1, 1, '25', 0);
INSERT INTO tbl_days_data VALUES (2, 1, 1, 2, 'x11', 0);
INSERT INTO tbl_days_data VALUES (3, 1, 1, 3, 'x11', 0);
INSERT INTO tbl_days_data VALUES (4, 1, 2, 4, '20', 0);
INSERT INTO tbl_days_data VALUES (5, 1, 2, 5, 'x10', 0);
INSERT INTO tbl_days_data VALUES (6, 1, 2, 6, 'x10', 0);
INSERT INTO tbl_days_data VALUES (7, 1, 3, 7, 'x11', 0);
INSERT INTO tbl_days_data VALUES (8, 1, 3, 8, '25', 0);
INSERT INTO tbl_days_data VALUES (9, 1, 3, 9, '25', 0);
INSERT INTO tbl_days_data VALUES (10, 1, 4, 10, 'x10', 0);
INSERT INTO tbl_days_data VALUES (11, 1, 4, 11, 'x10', 0);
INSERT INTO tbl_days_data VALUES (12, 1, 4, 12, 'x10', 0);
INSERT INTO tbl_days_data VALUES (13, 1, 5, 13, 'x11', 0);
INSERT INTO tbl_days_data VALUES (14, 1, 5, 14, '25', 0);
INSERT INTO tbl_days_data VALUES (15, 1, 5, 1, '25', 0);
INSERT INTO tbl_days_data VALUES (16, 1, 6, 2, 'x10', 0);
INSERT INTO tbl_days_data VALUES (17, 1, 6, 3, 'x10', 0);
INSERT INTO tbl_days_data VALUES (18, 1, 6, 4, '20', 0);
INSERT INTO tbl_days_data VALUES (19, 1, 7, 5, 'x11', 0);
INSERT INTO tbl_days_data VALUES (20, 1, 7, 6, 'x11', 0);
INSERT INTO tbl_days_data VALUES (21, 1, 7, 7, 'x11', 0);
INSERT INTO tbl_days_data VALUES (22, 2, 1, 8, '30', 0);
INSERT INTO tbl_days_data VALUES (23, 2, 1, 9, '30', 0);
INSERT INTO tbl_days_data VALUES (24, 2, 1, 10, 'x12', 0);
INSERT INTO tbl_days_data VALUES (25, 2, 2, 11, 'x11', 0);
INSERT INTO tbl_days_data VALUES (26, 2, 2, 12, 'x11', 0);
INSERT INTO tbl_days_data VALUES (27, 2, 2, 13, 'x11', 0);
INSERT INTO tbl_days_data VALUES (28, 2, 3, 14, '30', 0);
INSERT INTO tbl_days_data VALUES (29, 2, 3, 1, '30', 0);
INSERT INTO tbl_days_data VALUES (30, 2, 3, 2, 'x12', 0);
INSERT INTO tbl_days_data VALUES (31, 2, 4, 3, 'x11', 0);
INSERT INTO tbl_days_data VALUES (32, 2, 4, 4, '25', 0);
INSERT INTO tbl_days_data VALUES (33, 2, 4, 5, 'x11', 0);
INSERT INTO tbl_days_data VALUES (34, 2, 5, 6, 'x12', 0);
INSERT INTO tbl_days_data VALUES (35, 2, 5, 7, 'x12', 0);
INSERT INTO tbl_days_data VALUES (36, 2, 5, 8, '30', 0);
INSERT INTO tbl_days_data VALUES (37, 2, 6, 9, '25', 0);
INSERT INTO tbl_days_data VALUES (38, 2, 6, 10, 'x11', 0);
INSERT INTO tbl_days_data VALUES (39, 2, 6, 11, 'x11', 0);
INSERT INTO tbl_days_data VALUES (40, 2, 7, 12, 'x12', 0);
INSERT INTO tbl_days_data VALUES (41, 2, 7, 13, 'x12', 0);
INSERT INTO tbl_days_data VALUES (42, 2, 7, 14, '30', 0);
INSERT INTO tbl_days_data VALUES (43, 3, 1, 1, '35', 0);
INSERT INTO tbl_days_data VALUES (44, 3, 1, 2, 'x13', 0);
INSERT INTO tbl_days_data VALUES (45, 3, 1, 3, 'x13', 0);
INSERT INTO tbl_days_data VALUES (46, 3, 2, 4, '30', 0);
INSERT INTO tbl_days_data VALUES (47, 3, 2, 5, 'x12', 0);
INSERT INTO tbl_days_data VALUES (48, 3, 2, 6, 'x12', 0);
INSERT INTO tbl_days_data VALUES (49, 3, 3, 7, 'x13', 0);
INSERT INTO tbl_days_data VALUES (50, 3, 3, 8, '35', 0);
INSERT INTO tbl_days_data VALUES (51, 3, 3, 9, '35', 0);
INSERT INTO tbl_days_data VALUES (52, 3, 4, 10, 'x12', 0);
INSERT INTO tbl_days_data VALUES (53, 3, 4, 11, 'x12', 0);
INSERT INTO tbl_days_data VALUES (54, 3, 4, 12, 'x12', 0);
INSERT INTO tbl_days_data VALUES (55, 3, 5, 13, 'x13', 0);
INSERT INTO tbl_days_data VALUES (56, 3, 5, 14, '35', 0);
INSERT INTO tbl_days_data VALUES (57, 3, 5, 1, '35', 0);
INSERT INTO tbl_days_data VALUES (58, 3, 6, 2, 'x12', 0);
INSERT INTO tbl_days_data VALUES (59, 3, 6, 3, 'x12', 0);
INSERT INTO tbl_days_data VALUES (60, 3, 6, 4, '30', 0);
INSERT INTO tbl_days_data VALUES (61, 3, 7, 5, 'x13', 0);
INSERT INTO tbl_days_data VALUES (62, 3, 7, 6, 'x13', 0);
INSERT INTO tbl_days_data VALUES (63, 3, 7, 7, 'x13', 0);
INSERT INTO tbl_days_data VALUES (64, 4, 1, 8, '40', 0);
INSERT INTO tbl_days_data VALUES (65, 4, 1, 9, '40', 0);
INSERT INTO tbl_days_data VALUES (66, 4, 1, 10, 'x14', 0);
INSERT INTO tbl_days_data VALUES (67, 4, 2, 11, 'x13', 0);
INSERT INTO tbl_days_data VALUES (68, 4, 2, 12, 'x13', 0);
INSERT INTO tbl_days_data VALUES (69, 4, 2, 13, 'x13', 0);
INSERT INTO tbl_days_data VALUES (70, 4, 3, 14, '40', 0);
INSERT INTO tbl_days_data VALUES (71, 4, 3, 1, '40', 0);
INSERT INTO tbl_days_data VALUES (72, 4, 3, 2, 'x14', 0);
INSERT INTO tbl_days_data VALUES (73, 4, 4, 3, 'x13', 0);
INSERT INTO tbl_days_data VALUES (74, 4, 4, 4, '35', 0);
INSERT INTO tbl_days_data VALUES (75, 4, 4, 5, 'x13', 0);
INSERT INTO tbl_days_data VALUES (76, 4, 5, 6, 'x14', 0);
INSERT INTO tbl_days_data VALUES (77, 4, 5, 7, 'x14', 0);
INSERT INTO tbl_days_data VALUES (78, 4, 5, 8, '40', 0);
INSERT INTO tbl_days_data VALUES (79, 4, 6, 9, '35', 0);
INSERT INTO tbl_days_data VALUES (80, 4, 6, 10, 'x13', 0);
INSERT INTO tbl_days_data VALUES (81, 4, 6, 11, 'x13', 0);
INSERT INTO tbl_days_data VALUES (82, 4, 7, 12, 'x14', 0);
INSERT INTO tbl_days_data VALUES (83, 4, 7, 13, 'x14', 0);
INSERT INTO tbl_days_data VALUES (84, 4, 7, 14, '40', 0);
-- The date of a day entry that the app adds (DataManager.insertdayHistory).
ALTER TABLE tbl_days_data ADD COLUMN date TEXT;

-- Filled by the app.
CREATE TABLE tbl_daily_workout (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, exercise TEXT, duration TEXT);
CREATE TABLE daily_exercise_duration (id INTEGER PRIMARY KEY AUTOINCREMENT, exercise_id INTEGER, duration TEXT, workout_id INTEGER);
CREATE TABLE tbl_history (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, exercise_id TEXT);
CREATE TABLE tbl_reminder (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, repeat TEXT, ison TEXT);

COMMIT;
