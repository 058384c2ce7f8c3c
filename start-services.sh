#!/usr/bin/env bash
# Starts what the tests and the example need on this machine: PostgreSQL with the role, both
# databases and the schema, and the Nexus stand-in. Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")"
SCHEMA=src/main/resources/com/ericsson/translation/shared/database/translation_storage.sql

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if [ -z "$(pg_lsclusters -h)" ]; then
    pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -n 1)" main
fi
read -r version cluster _ status _ < <(pg_lsclusters -h | head -n 1)
if [ "$status" != online ]; then
    pg_ctlcluster "$version" "$cluster" start
fi

admin() { (cd / && runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA -c "$1"); }
[ "$(admin "SELECT 1 FROM pg_roles WHERE rolname = 'translation'")" = 1 ] \
    || admin "CREATE ROLE translation LOGIN PASSWORD 'translation'"
for db in translations translations_dev; do
    [ "$(admin "SELECT 1 FROM pg_database WHERE datname = '$db'")" = 1 ] \
        || admin "CREATE DATABASE $db OWNER translation"
    PGPASSWORD=translation PGOPTIONS="-c client_min_messages=warning" psql -h localhost -U translation -d "$db" -v ON_ERROR_STOP=1 -q -f "$SCHEMA"
done

# The Nexus stand-in, with its certificate for nexus.example.
NEXUS=stubs/nexus
answers() { (exec 3<>/dev/tcp/127.0.0.1/8443) 2>/dev/null; }
if ! answers; then
    nohup java "$NEXUS/NexusStub.java" "$NEXUS/nexus.p12" changeit </dev/null >"$NEXUS/nexus.log" 2>&1 &
    for _ in $(seq 60); do answers && break; sleep 1; done
    answers || { cat "$NEXUS/nexus.log"; exit 1; }
fi
