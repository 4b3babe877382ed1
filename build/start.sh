#!/usr/bin/env bash
# Starts the app under Robolectric (src/test/java/com/ralvidor/StartExample.java) with the local
# site server up, and writes a PNG of each screen to target/screens/.
# bash build/start.sh            fresh: splash, then the welcome screen
# bash build/start.sh signed-in  with a stored access token: splash, then the tabs (Home open)
cd "$(dirname "$0")/.." || exit 2
rm -rf target/screens
bash stubs/site/site.sh start || exit 1
mvn -q -B test -Dtest=StartExample -Dstart.signedin=$([ "$1" = signed-in ] && echo true || echo false)
rc=$?
bash stubs/site/site.sh stop
ls target/screens 2>/dev/null
exit $rc
