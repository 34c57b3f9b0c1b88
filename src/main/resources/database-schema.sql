-- The program's database (embedded Derby, schema APP), run once on a database just created.
-- RecordQueries and ReportQueryHelper add a column that a table of an older database lacks.

-- The stations' records, keyed by name.
CREATE TABLE APP.STATIONS (
    NAME VARCHAR(128) NOT NULL,
    VALUE INTEGER,
    CATALOG VARCHAR(255),
    TEXT VARCHAR(1024),
    LABEL VARCHAR(255),
    COUNT INT,
    DATE TIMESTAMP,
    SOURCE VARCHAR(255),
    STATUS VARCHAR(255),
    REGION VARCHAR(255),
    PRIMARY KEY (NAME)
);

-- The items (groups of the object tree), keyed by id.
CREATE TABLE APP.ITEMS (
    ID INTEGER NOT NULL,
    NAME VARCHAR(255),
    DESCRIPTION VARCHAR(255),
    IDFATHER INTEGER,
    POSITION INTEGER,
    CATEGORY VARCHAR(255),
    ENABLED SMALLINT,
    DATECREATIONTS TIMESTAMP,
    COMMENTS VARCHAR(255),
    DATELASTMODIFIEDTS TIMESTAMP,
    LEVEL INTEGER,
    TYPEID INTEGER,
    COLOR VARCHAR(255),
    PRIMARY KEY (ID)
);
