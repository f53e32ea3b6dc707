-- Made-up fishing spots, served as ast.db, asu.db and asto.db. Coordinates are stored as the app
-- reads them back: Lat is the latitude times 0.97, Long the longitude divided by 1.13.
CREATE TABLE Masaid (Name TEXT, Lat REAL, Long REAL, Icon TEXT, Inf TEXT);
INSERT INTO Masaid VALUES ('Anza Rocks - Agadir', 29.514966, -8.493894, 'spot1', 'Rocky point north of the port: sea bass and sea bream on the rising tide.');
INSERT INTO Masaid VALUES ('Essaouira Jetty - Essaouira', 30.563245, -8.636726, 'spot2', 'Long jetty at the harbour mouth: mackerel in summer.');
INSERT INTO Masaid VALUES ('Ain Diab Beach - Casablanca', 32.597917, -6.754071, 'spot1', NULL);
INSERT INTO Masaid VALUES ('Cap Spartel - Tanger', 34.707182, -5.144779, 'spot2', 'Cliffs over deep water where the strait opens.');
INSERT INTO Masaid VALUES ('Dakhla Lagoon - Dakhla', 22.974256, -14.122124, 'spot1', 'Calm lagoon: corvina at dawn.');
INSERT INTO Masaid VALUES ('Sidi Fredj - Algiers', 35.669325, 2.70708, 'spot2', 'Harbour wall facing the open sea.');
INSERT INTO Masaid VALUES ('Sousse Marina - Sousse', 34.7551, 9.415929, 'spot1', 'Marina entrance, fishing at night.');
INSERT INTO Masaid VALUES ('Montaza Bay - Alexandria', 30.279132, 26.509115, 'spot2', 'Bay with rocks on both sides.');
INSERT INTO Masaid VALUES ('Konyaalti - Antalya', 35.777577, 27.173097, 'spot1', 'Pebble beach for long casts.');
INSERT INTO Masaid VALUES ('المغرب', 30.846123, -6.283186, 'dot', NULL);
