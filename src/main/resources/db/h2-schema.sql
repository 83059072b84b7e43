-- Initial schema of a new database, at version 17. The migration steps 18 to 29 add the rest:
-- cached prices, sync columns, exchange, provider and name of the items, transaction totals and
-- brokerage ids, and the dividend, split, manual and unknown history tables.

CREATE TABLE db_version (
    version INTEGER NOT NULL
);
INSERT INTO db_version (version) VALUES (0);

CREATE TABLE preferences (
    name VARCHAR(256) NOT NULL PRIMARY KEY,
    jtype VARCHAR(256) NOT NULL,
    value VARCHAR
);

CREATE TABLE watchlists (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128) NOT NULL,
    description VARCHAR(2048),
    date_added TIMESTAMP NOT NULL,
    pos INTEGER DEFAULT 0 NOT NULL,
    UNIQUE (name)
);

CREATE TABLE watchlist_items (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    watchlist_id BIGINT NOT NULL,
    symbol VARCHAR(24),
    date_added TIMESTAMP NOT NULL,
    comment VARCHAR(2048),
    overrides VARCHAR,
    watchstart DECIMAL(24,8),
    important INTEGER DEFAULT 0 NOT NULL,
    pos INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE watchlist_settings (
    watchlist_id BIGINT NOT NULL,
    name VARCHAR(256) NOT NULL,
    jtype VARCHAR(256) NOT NULL,
    value VARCHAR,
    PRIMARY KEY (watchlist_id, name)
);

CREATE TABLE portfolios (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128) NOT NULL,
    description VARCHAR(2048),
    date_added TIMESTAMP NOT NULL,
    cash DECIMAL(24,8) DEFAULT 0 NOT NULL,
    default_costs DECIMAL(24,8) DEFAULT 0 NOT NULL,
    currency VARCHAR(8) NOT NULL,
    overrides VARCHAR,
    pos INTEGER DEFAULT 0 NOT NULL,
    UNIQUE (name)
);

CREATE TABLE portfolio_items (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    portfolio_id BIGINT NOT NULL,
    symbol VARCHAR(24),
    date_added TIMESTAMP NOT NULL,
    comment VARCHAR(2048),
    overrides VARCHAR,
    position_type VARCHAR(32),
    currency VARCHAR(8),
    buy_price DECIMAL(24,8),
    shares DECIMAL(24,8),
    pos INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE portfolio_settings (
    portfolio_id BIGINT NOT NULL,
    name VARCHAR(256) NOT NULL,
    jtype VARCHAR(256) NOT NULL,
    value VARCHAR,
    PRIMARY KEY (portfolio_id, name)
);

CREATE TABLE portfolio_transactions (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    portfolio_id BIGINT NOT NULL,
    portfolio_item_id BIGINT,
    portfolio_transaction_id BIGINT,
    symbol VARCHAR(24),
    name VARCHAR(128),
    trans_type VARCHAR(32) NOT NULL,
    trans_date TIMESTAMP NOT NULL,
    shares DECIMAL(24,8),
    share_price DECIMAL(24,8),
    currency VARCHAR(8),
    costs DECIMAL(24,8),
    amount DECIMAL(24,8),
    rate DECIMAL(24,8),
    cash_affected BOOLEAN,
    div_per_share DECIMAL(24,8),
    div_shares_affected DECIMAL(24,8),
    description VARCHAR(2048),
    comment VARCHAR(2048)
);
CREATE INDEX portfolio_transactions_portfolio_id_index ON portfolio_transactions (portfolio_id);

CREATE TABLE alerts (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    symbol VARCHAR(24),
    date_added TIMESTAMP NOT NULL,
    column VARCHAR(36),
    comparison VARCHAR(36),
    value DECIMAL(24,8),
    comment VARCHAR(2048),
    pos INTEGER DEFAULT 0 NOT NULL
);
