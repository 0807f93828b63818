-- Chat server for the live rooms (stand-in for the app's XMPP service): Debian's Prosody, started by
-- start.sh as the current user with its data in $PROSODY_DATA. Plain TCP on 127.0.0.1:5222 (the app
-- turns TLS off), accounts are the ones the backend stand-in hands out (mod_auth_stubserver.lua).

plugin_paths = { CFG_CONFIGDIR }
data_path = ENV_PROSODY_DATA
certificates = ENV_PROSODY_DATA
log = { info = ENV_PROSODY_DATA .. "/prosody.log" }

modules_enabled = { "disco", "roster", "saslauth", "ping" }
modules_disabled = { "s2s", "offline", "posix" }

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

authentication = "stubserver"
stubserver_secret = "stubserver-secret"

VirtualHost "localhost"

Component "conference.localhost" "muc"
    muc_room_locking = false
