#!/usr/bin/env bash
# Makes the stand-in's key (SAN: every name in stubs/server/hosts), the trust store that holds its
# certificate and the hosts file for the test JVM, in the directory given (again when the hosts change).
set -euo pipefail
out="$1"; here="$(dirname "$0")"
mkdir -p "$out"
cp "$here/hosts" "$out/hosts"
[ "$out/trust.p12" -nt "$here/hosts" ] && exit 0
rm -f "$out/server.p12" "$out/trust.p12"
san=$(cut -d' ' -f2- "$here/hosts" | tr ' ' '\n' | sed '/^$/d; s/^/dns:/' | paste -sd,)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$san" \
  -keystore "$out/server.p12" -storetype PKCS12 -storepass standin -keypass standin 2>/dev/null
keytool -exportcert -alias standin -keystore "$out/server.p12" -storepass standin -file "$out/standin.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file "$out/standin.cer" -keystore "$out/trust.p12" -storetype PKCS12 -storepass standin >/dev/null 2>&1
