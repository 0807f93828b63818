#!/bin/bash
# Starts Debian's Prosody (apt-get install prosody) as the current user with stubs/prosody/prosody.cfg.lua
# and a private data dir (default /tmp/telvirix-prosody, or $PROSODY_DATA); no system service.
# Waits until it listens on 127.0.0.1:5222. Stop it with: kill $(cat $PROSODY_DATA/prosody.pid)
here=$(cd "$(dirname "$0")" && pwd)
export PROSODY_DATA=${PROSODY_DATA:-/tmp/telvirix-prosody}
mkdir -p "$PROSODY_DATA"
nohup prosody --config "$here/prosody.cfg.lua" -F > "$PROSODY_DATA/console.log" 2>&1 &
echo $! > "$PROSODY_DATA/prosody.pid"
for i in $(seq 1 50); do
    (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
    sleep 0.2
done
echo "prosody did not start, see $PROSODY_DATA" >&2
exit 1
