-- The tables of the EJB examples' entity beans, one schema per example, created in the beans' data source
-- when they are deployed.
CREATE SCHEMA IF NOT EXISTS beanManaged;
CREATE TABLE IF NOT EXISTS beanManaged.accounts (id VARCHAR(64) PRIMARY KEY, balance DOUBLE);

CREATE SCHEMA IF NOT EXISTS many2many;
CREATE TABLE IF NOT EXISTS many2many.accounts (id VARCHAR(64) PRIMARY KEY, balance DOUBLE, accountType VARCHAR(64));
CREATE TABLE IF NOT EXISTS many2many.customers (name VARCHAR(64) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS many2many.customer_account (
  customer VARCHAR(64),
  account VARCHAR(64),
  PRIMARY KEY (customer, account)
);

CREATE SCHEMA IF NOT EXISTS one2many;
CREATE TABLE IF NOT EXISTS one2many.accounts (
  id VARCHAR(64) PRIMARY KEY,
  balance DOUBLE,
  accountType VARCHAR(64),
  customer VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS one2many.customers (name VARCHAR(64) PRIMARY KEY, importance INT, extraPhoneNum INT, crDate DATE);
