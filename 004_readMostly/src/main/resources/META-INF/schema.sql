-- The table of the readMostly beans, created in the beans' data source when they are deployed.
CREATE TABLE IF NOT EXISTS StockTable (
  symbol VARCHAR(10) NOT NULL PRIMARY KEY,
  price DOUBLE,
  yearHigh DOUBLE,
  yearLow DOUBLE,
  volume BIGINT
);
