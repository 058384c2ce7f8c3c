-- One row a stored translation file. Applied to both databases by start-services.sh.
CREATE TABLE IF NOT EXISTS translation_file (
    id BIGSERIAL PRIMARY KEY,
    product_id TEXT,
    type TEXT,
    revisions TEXT[],
    translation_ids BIGINT[],
    version TEXT,
    is_production BOOLEAN,
    creation_date DATE,
    file_name TEXT,
    url TEXT
);
