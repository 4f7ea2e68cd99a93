#!/bin/bash
# Starts the app under Robolectric from its launcher activity, with the update-server stand-in
# running on this machine; prints each screen it reaches and writes a PNG of each to target/screens.
set -e
cd "$(dirname "$0")"
port=${UPDATE_PORT:-8765}
python3 stubs/update-server/server.py "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapp.jvm="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port"
