-- Accounts of the backend stand-in (stubs/server, StubServer.xmppAccount): user "u<uid>" with the
-- password the first 12 characters of base64url(HMAC-SHA1(stubserver_secret, "xmpp" .. uid)).
local new_sasl = require "util.sasl".new;
local hmac_sha1 = require "util.hashes".hmac_sha1;
local base64 = require "util.encodings".base64.encode;

local secret = module:get_option_string("stubserver_secret");
local provider = {};

local function password_of(username)
	local uid = username and username:match("^u(%d+)$");
	if not uid then
		return nil;
	end
	return (base64(hmac_sha1(secret, "xmpp" .. uid)):gsub("%+", "-"):gsub("/", "_"):sub(1, 12));
end

function provider.test_password(username, password)
	return password_of(username) ~= nil and password_of(username) == password;
end

function provider.get_password(username)
	return password_of(username);
end

function provider.user_exists(username)
	return password_of(username) ~= nil;
end

function provider.users()
	return next, {};
end

function provider.get_sasl_handler()
	return new_sasl(module.host, {
		plain = function(_, username)
			local password = password_of(username);
			if not password then
				return "", nil;
			end
			return password, true;
		end
	});
end

module:provides("auth", provider);
