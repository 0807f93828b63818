#!/bin/bash
# Starts Debian's Prosody (apt-get install prosody) as the current user with stubs/prosody/prosody.cfg.lua
# and a private data dir ($PROSODY_DATA, default /tmp/telvirix-prosody); no system service. Returns once
# it listens on 127.0.0.1:5222 (at once if something already does). Stop: kill $(cat $PROSODY_DATA/prosody.pid)
here=$(cd "$(dirname "$0")" && pwd)
export PROSODY_DATA=${PROSODY_DATA:-/tmp/telvirix-prosody}
up() { (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null; }
up && exit 0
mkdir -p "$PROSODY_DATA"
nohup prosody --config "$here/prosody.cfg.lua" -F > "$PROSODY_DATA/console.log" 2>&1 &
echo $! > "$PROSODY_DATA/prosody.pid"
for i in $(seq 1 50); do
    up && exit 0
    sleep 0.2
done
echo "prosody did not start, see $PROSODY_DATA" >&2
exit 1
