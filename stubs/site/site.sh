#!/bin/bash
# site.sh start|stop: brings up (or down) SiteServer.java, the local stand-in for the two site
# servers (community.babysite.example and www.babysite.example), on 127.0.0.1:443 (or on the
# loopback address SITE_IP names, so that several checkouts can run their own at once), and on
# plain HTTP port 80 of the same address, where every request is redirected to https.
# start makes, when missing, the server's key pair (both names in its SAN) and the PKCS12 trust
# store the app's JVM is given (-Djavax.net.ssl.trustStore=target/site/truststore.p12, password
# changeit), then starts the server in the background and waits until it answers.
set -e
root=$(cd "$(dirname "$0")/../.." && pwd)
dir=$root/target/site
pass=changeit
ip=${SITE_IP:-127.0.0.1}

running() { [ -f "$dir/server.pid" ] && kill -0 "$(cat "$dir/server.pid")" 2>/dev/null; }

case "$1" in
start)
    mkdir -p "$dir"
    sed "s/^127\.0\.0\.1 /$ip /" "$root/stubs/site/hosts" > "$dir/hosts"
    if [ ! -f "$dir/server.p12" ]; then
        rm -f "$dir/truststore.p12"
        keytool -genkeypair -alias site -keyalg RSA -keysize 2048 -validity 3650 \
            -dname "CN=www.babysite.example" \
            -ext SAN=dns:community.babysite.example,dns:www.babysite.example \
            -storetype PKCS12 -keystore "$dir/server.p12" -storepass $pass -keypass $pass
    fi
    if [ ! -f "$dir/truststore.p12" ]; then
        keytool -exportcert -alias site -keystore "$dir/server.p12" -storepass $pass -file "$dir/server.cer"
        keytool -importcert -noprompt -alias site -file "$dir/server.cer" \
            -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass $pass
    fi
    if running; then
        echo "site server already running (pid $(cat "$dir/server.pid"))"
        exit 0
    fi
    cd "$root"
    nohup java stubs/site/SiteServer.java "$dir/server.p12" $pass "$ip" > "$dir/server.log" 2>&1 &
    echo $! > "$dir/server.pid"
    for i in $(seq 1 120); do
        if grep -q "SiteServer ready" "$dir/server.log"; then
            echo "site server started (pid $(cat "$dir/server.pid"), log $dir/server.log)"
            exit 0
        fi
        running || break
        sleep 0.5
    done
    echo "site server did not start; see $dir/server.log" >&2
    cat "$dir/server.log" >&2
    exit 1
    ;;
stop)
    if running; then
        pid=$(cat "$dir/server.pid")
        kill "$pid"
        while kill -0 "$pid" 2>/dev/null; do sleep 0.2; done
        echo "site server stopped"
    fi
    rm -f "$dir/server.pid"
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
