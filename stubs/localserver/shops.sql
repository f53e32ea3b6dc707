-- Made-up fishing shops, served as asxo.db. Coordinates are stored as the app reads them back (see
-- spots.sql). Inf holds seven fields joined by "//": shop name, seller or web site, phone, page
-- name, opening hours, Facebook page id, and "hasweb" when the second field is a web site.
CREATE TABLE Matajir (Name TEXT, Lat REAL, Long REAL, Icon TEXT, Inf TEXT);
INSERT INTO Matajir VALUES ('Shop Alpha - Agadir', 29.507594, -8.493982, 'shop3', 'Shop Alpha // www.shop-alpha.example // +212600000001 // Shop Alpha page // 9:00-19:00 // 1234567890 // hasweb');
INSERT INTO Matajir VALUES ('Shop Beta - Casablanca', 32.587247, -6.742301, 'shop1', 'Shop Beta // Ahmed // +212600000002 // Shop Beta // 8:00-20:00 // 0 // noweb');
INSERT INTO Matajir VALUES ('Shop Gamma - Algiers', 35.651283, 2.706903, 'shop1', 'Shop Gamma // Karim // +213500000003 // Gamma // - // 9876543210 // noweb');
INSERT INTO Matajir VALUES ('Shop Delta - Antalya', 35.789993, 27.179912, 'shop3', 'Shop Delta // www.shop-delta.example // +905300000004 // Delta page // 10:00-18:00 // 5555555555 // hasweb');
INSERT INTO Matajir VALUES ('المغرب', 30.846123, -6.283186, 'dot', 'Morocco');
