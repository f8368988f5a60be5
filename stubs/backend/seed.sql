-- Seed data of the local stand-in backend (stubs/backend/Backend.java): small and deterministic.
-- Branch 1 is always open (00:00-24:00); branch 2 is always closed (00:00-00:00).
INSERT INTO Branches VALUES
 (1, 'Gaziantep', 'Şehitkamil, Main Street 12', '37.0662', '37.3833', '00:00', '24:00', 'الفرع مغلق حالياً', 5.00, 50.00,
  'https://t.me/example_shop', 'https://facebook.com/example.shop', '905551110001'),
 (2, 'Istanbul', 'Fatih, Market Square 3', '41.0082', '28.9784', '00:00', '00:00', 'الفرع مغلق حالياً', 7.50, 100.00,
  'https://t.me/example_shop_ist', 'https://facebook.com/example.shop.ist', '905551110002');

INSERT INTO Users (Id, Name, Email, Password, PhoneNumber, Token, Date) VALUES
 (1, 'Ahmad Ali', 'ahmad@example.com', 'secret1', '905551112233', '', '2024-04-30 12:00:00'),
 (2, 'Sara', 'sara@example.com', 'secret2', '0', '', '2024-04-30 12:00:00'),
 (3, 'Omar', 'omar@example.com', 'facebook', '', '', '2024-04-30 12:00:00');

INSERT INTO MainSections VALUES
 (1, 1, 'ألعاب', 'img/sections/s1.png', 1, '00:00', '24:00'),
 (2, 1, 'Clothes', 'img/sections/s2.png', 2, '00:00', '24:00'),
 (3, 1, 'Sweets', 'img/sections/s3.png', 3, '00:00', '00:00'),
 (4, 2, 'Toys', 'img/sections/s4.png', 1, '00:00', '24:00');

INSERT INTO SecondarySections VALUES
 (1, 1, 1, 'Dolls'), (2, 1, 1, 'Cars'), (3, 2, 1, 'Baby'), (4, 2, 1, 'Kids'), (5, 3, 1, 'Candy'), (6, 4, 2, 'Puzzles');

INSERT INTO Products (Id, BranchId, SecondarySectionId, Name, PictureLink, DollarPrice, PriceAfterSale, IsNew, IsSpecial,
  PurchaseOption, IsDeleted, ProductDetails, Barcode) VALUES
 (1, 1, 1, 'دمية', 'img/products/p1.png', 12.50, 0, 1, 0, 'piece', 0, 'دمية ناعمة للأطفال.', '8690000000001'),
 (2, 1, 1, 'Doll House', 'img/products/p2.png', 45.00, 39.90, 0, 1, 'piece', 0, 'A wooden house with furniture.', '8690000000002'),
 (3, 1, 1, 'Teddy Bear', 'img/products/p3.png', 20.00, 0, 1, 0, 'piece', 0, 'A soft brown bear.', '8690000000003'),
 (4, 1, 1, 'Rag Doll', 'img/products/p4.png', 8.00, 0, 0, 0, 'piece', 0, 'A hand-sewn cloth doll.', '8690000000004'),
 (5, 1, 1, 'Princess Doll', 'img/products/p5.png', 15.00, 12.00, 0, 1, 'piece', 0, 'A doll with a crown and dress.', '8690000000005'),
 (6, 1, 1, 'Baby Doll', 'img/products/p6.png', 18.00, 0, 0, 0, 'piece', 0, 'A baby doll with a bottle.', '8690000000006'),
 (7, 1, 2, 'سيارة', 'img/products/p7.png', 9.00, 0, 1, 0, 'piece', 0, 'سيارة صغيرة سريعة.', '8690000000007'),
 (8, 1, 2, 'Race Car', 'img/products/p8.png', 25.00, 22.50, 0, 1, 'piece', 0, 'A fast red race car.', '8690000000008'),
 (9, 1, 2, 'Truck', 'img/products/p9.png', 30.00, 0, 0, 0, 'piece', 0, 'A big dump truck.', '8690000000009'),
 (10, 1, 2, 'Bus', 'img/products/p10.png', 14.00, 0, 0, 0, 'piece', 0, 'A yellow school bus.', '8690000000010'),
 (11, 1, 2, 'Police Car', 'img/products/p11.png', 16.00, 0, 0, 0, 'piece', 0, 'A police car with a siren.', '8690000000011'),
 (12, 1, 2, 'Tractor', 'img/products/p12.png', 21.00, 0, 0, 0, 'piece', 0, 'A green farm tractor.', '8690000000012'),
 (13, 1, 3, 'Baby Bodysuit', 'img/products/p13.png', 35.00, 0, 1, 0, 'piece', 0, 'A cotton bodysuit for babies.', '8690000000013'),
 (14, 1, 4, 'Kids T-Shirt', 'img/products/p14.png', 40.00, 32.00, 0, 1, 'piece', 0, 'A colourful T-shirt for kids.', '8690000000014'),
 (15, 1, 5, 'Jelly Beans', 'img/products/p15.png', 60.00, 0, 0, 0, 'kilo', 0, 'Mixed fruit jelly beans, sold by weight.', '8690000000015'),
 (16, 1, 5, 'Chocolate', 'img/products/p16.png', 80.00, 0, 0, 0, 'kilo', 0, 'Milk chocolate pieces, sold by weight.', '8690000000016'),
 (17, 2, 6, 'Puzzle 100', 'img/products/p17.png', 11.00, 0, 1, 0, 'piece', 0, 'A puzzle of 100 pieces.', '8690000000017'),
 (18, 2, 6, 'Puzzle 500', 'img/products/p18.png', 19.00, 17.00, 0, 1, 'piece', 0, 'A puzzle of 500 pieces.', '8690000000018'),
 (19, 1, 1, 'Old Doll', 'img/products/p19.png', 5.00, 0, 0, 0, 'piece', 1, 'A doll that is no longer sold.', '8690000000019');

INSERT INTO Favorites VALUES (1, 1, 1), (1, 8, 1), (1, 17, 2);

INSERT INTO Locations (Id, UserId, LocationName, LocationString, Latitude, Longitude, Phone, IsDeleted) VALUES
 (1, 1, 'Home', 'Şehitkamil, Street 5, Building 2', '37.0700', '37.3800', '905551112233', 0),
 (2, 1, 'Work', 'Şahinbey, Office 4', '37.0600', '37.3700', '905551112233', 0);

INSERT INTO Orders (Id, UserId, BranchId, LocationId, SubTotal, Fare, TotalPrice, UserNotes, Status, OrderDate, DeliveryDate) VALUES
 (1, 1, 1, 1, 34.00, 5.00, 39.00, '', 'تم التسليم', '2024-05-01 10:15:00', '2024-05-01 14:00:00'),
 (2, 1, 1, 2, 129.90, 0.00, 129.90, 'Ring the bell', 'قيد التجهيز', '2024-05-10 18:40:00', '');

INSERT INTO OrderLines (Id, OrderId, ProductId, Name, PictureLink, OnePrice, Quantity, AllPrice) VALUES
 (1, 1, 1, 'دمية', 'img/products/p1.png', 12.50, 2, 25.00),
 (2, 1, 7, 'سيارة', 'img/products/p7.png', 9.00, 1, 9.00),
 (3, 2, 2, 'Doll House', 'img/products/p2.png', 39.90, 1, 39.90),
 (4, 2, 15, 'Jelly Beans', 'img/products/p15.png', 60.00, 1.5, 90.00);

INSERT INTO ChatMessages (Id, UserId, BranchId, Message, IsFromCustomer, IsReadFromAdmin, MessageDate) VALUES
 (1, 1, 1, 'Hello, is the doll house in stock?', 1, 1, '2024-05-02 09:05:00'),
 (2, 1, 1, 'Yes, it is available.', 0, 1, '2024-05-02 09:20:00'),
 (3, 1, 1, 'شكراً', 1, 0, '2024-05-02 12:30:00');

INSERT INTO Notifications VALUES
 (1, 1, 'Summer sale', '20% off selected toys', 'img/notifications/n1.png', '2024-05-05 10:00:00'),
 (2, 1, 'New arrivals', 'New cars in stock', 'img/notifications/n2.png', '2024-05-12 16:30:00'),
 (3, 2, 'Welcome', 'The Istanbul branch is open', 'img/notifications/n3.png', '2024-05-01 09:00:00');

INSERT INTO Versions VALUES (1, 1, 'First release');

INSERT INTO Css VALUES (1, '905550000001', 'https://facebook.com/example.shop', 'https://t.me/example_shop',
  'img/logo/logo.png', 'https://example.com/shop', '905550000002', 'Everything for your kids', 'Our offers');

INSERT INTO Ads VALUES (1, 'img/ads/a1.png', 'Summer sale'), (2, 'img/ads/a2.png', 'New toys'),
 (3, 'img/ads/a3.png', 'Free delivery over 50');

INSERT INTO Settings VALUES ('LogoLink', 'img/logo/logo.png'), ('PlayProbeStatus', '403');
