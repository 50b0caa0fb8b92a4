-- The temporary rows written under one trace and transaction, read by TempAccountMapper.
CREATE TABLE IF NOT EXISTS tmp_braninven_inventory (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    branch_id VARCHAR(255),
    prod_id VARCHAR(255),
    io_id VARCHAR(255),
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_customer_account (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    branch_id VARCHAR(255),
    ou_id VARCHAR(255),
    customer_id VARCHAR(255),
    usage_id VARCHAR(255),
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_lot_inventory (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    branch_id VARCHAR(255),
    store_id VARCHAR(255),
    io_id VARCHAR(255),
    prod_id VARCHAR(255),
    whse_id VARCHAR(255),
    lot_no VARCHAR(255),
    production_date DATETIME,
    expiry_date DATETIME,
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_store_inventory (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    branch_id VARCHAR(255),
    store_id VARCHAR(255),
    io_id VARCHAR(255),
    prod_id VARCHAR(255),
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_whse_inventory (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    branch_id VARCHAR(255),
    store_id VARCHAR(255),
    io_id VARCHAR(255),
    prod_id VARCHAR(255),
    whse_id VARCHAR(255),
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_customer_acc_book (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_supplier_acc_book (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tmp_customer_run (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    trace_id VARCHAR(255),
    transaction_id VARCHAR(255)
);
