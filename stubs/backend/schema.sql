-- Store of the local stand-in backend (stubs/backend/Backend.java): the tables the shop's PHP backend kept.
-- Pictures are paths relative to the backend root (or '0'); money is REAL; times 'HH:mm';
-- timestamps 'yyyy-MM-dd HH:mm:ss'.
CREATE TABLE Users (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT NOT NULL, Email TEXT NOT NULL UNIQUE COLLATE NOCASE,
  Password TEXT NOT NULL, PhoneNumber TEXT NOT NULL DEFAULT '', Token TEXT NOT NULL DEFAULT '', Date TEXT NOT NULL);
CREATE TABLE Branches (Id INTEGER PRIMARY KEY, Region TEXT, BranchLocation TEXT, Latitude TEXT, Longitude TEXT,
  OpenTime TEXT, CloseTime TEXT, ClosedMessage TEXT, Fare REAL, MinimumOrderPrice REAL,
  Telegram TEXT, Facebook TEXT, WhatsApp TEXT);
CREATE TABLE MainSections (Id INTEGER PRIMARY KEY, BranchId INTEGER REFERENCES Branches(Id), Name TEXT, PictureLink TEXT,
  SectionRankingNumber INTEGER, StartTime TEXT, EndTime TEXT);
CREATE TABLE SecondarySections (Id INTEGER PRIMARY KEY, MainSectionId INTEGER REFERENCES MainSections(Id),
  BranchId INTEGER, Name TEXT);
CREATE TABLE Products (Id INTEGER PRIMARY KEY, BranchId INTEGER, SecondarySectionId INTEGER REFERENCES SecondarySections(Id),
  Name TEXT, PictureLink TEXT, DollarPrice REAL, PriceAfterSale REAL DEFAULT 0, IsNew INTEGER DEFAULT 0,
  IsSpecial INTEGER DEFAULT 0, PurchaseOption TEXT DEFAULT 'piece', IsDeleted INTEGER DEFAULT 0, ProductDetails TEXT,
  Barcode TEXT, UNIQUE (BranchId, Barcode));
CREATE TABLE Favorites (UserId INTEGER, ProductId INTEGER, BranchId INTEGER, PRIMARY KEY (UserId, ProductId));
CREATE TABLE Locations (Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId INTEGER, LocationName TEXT, LocationString TEXT,
  Latitude TEXT, Longitude TEXT, Phone TEXT, IsDeleted INTEGER DEFAULT 0);
CREATE TABLE Orders (Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId INTEGER, BranchId INTEGER, LocationId INTEGER,
  SubTotal REAL, Fare REAL, TotalPrice REAL, UserNotes TEXT, Status TEXT, OrderDate TEXT, DeliveryDate TEXT);
CREATE TABLE OrderLines (Id INTEGER PRIMARY KEY AUTOINCREMENT, OrderId INTEGER REFERENCES Orders(Id), ProductId INTEGER,
  Name TEXT, PictureLink TEXT, OnePrice REAL, Quantity REAL, AllPrice REAL);
CREATE TABLE ChatMessages (Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId INTEGER, BranchId INTEGER, Message TEXT,
  IsFromCustomer INTEGER, IsReadFromAdmin INTEGER, MessageDate TEXT);
CREATE TABLE Notifications (Id INTEGER PRIMARY KEY, BranchId INTEGER, Title TEXT, Message TEXT, Img TEXT,
  NotificationDate TEXT);
CREATE TABLE Versions (Id INTEGER PRIMARY KEY, Version INTEGER, Notes TEXT);
CREATE TABLE Css (Id INTEGER PRIMARY KEY, TechLeadPhone TEXT, FacebookPage TEXT, TelegramChanel TEXT, LogoLink TEXT,
  Website TEXT, ManagerPhone TEXT, Slogan TEXT, ViewPagerTitle TEXT);
CREATE TABLE Ads (Id INTEGER PRIMARY KEY, PictureLink TEXT, Text TEXT);
CREATE TABLE Settings (Key TEXT PRIMARY KEY, Value TEXT);
CREATE TABLE PushMessages (Id INTEGER PRIMARY KEY AUTOINCREMENT, Topic TEXT, Title TEXT, Body TEXT, Activity TEXT,
  UserId TEXT, SentAt TEXT);
CREATE TABLE MailOutbox (Id INTEGER PRIMARY KEY AUTOINCREMENT, Email TEXT, CreatedAt TEXT);
