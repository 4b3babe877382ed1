#!/usr/bin/env bash
# Builds the app and runs every test, with the local site server (stubs/site) up for the run.
cd "$(dirname "$0")/.." || exit 2
bash stubs/site/site.sh start || exit 1
mvn -B test "$@"
rc=$?
bash stubs/site/site.sh stop
exit $rc
