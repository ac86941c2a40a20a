#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the AAR libraries onto the class path and makes R
# and target/resources.ap_ with Debian's aapt, then hands both to Robolectric.
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
res_args=()
packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*' 2>/dev/null
  done
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I "$framework" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
PROPS
# The backend stand-in's (stubs/server) self-signed certificate for every host name in stubs/hosts; the
# tests' JVM trusts it (surefire argLine) and the stand-in serves HTTPS with it.
if [ ! -f target/stub-server.p12 ]; then
  sans=$(awk '!/^#/ && NF > 1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
    -ext "SAN=$sans" -storetype PKCS12 -keystore target/stub-server.p12 -storepass stubserver -keypass stubserver
fi
