#!/bin/bash
# Builds the stand-ins into target/stubs (run by the Maven build, process-classes phase):
# the capture device's JNI library, the page's JSObject, the registry data and the client certificate.
set -e
cd "$(dirname "$0")/.."
out=target/stubs
mkdir -p "$out/device" "$out/jsobject"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/device/libbiodevice.so" stubs/device/biodevice.c
javac -nowarn --limit-modules java.desktop -d "$out/jsobject" stubs/jsobject/netscape/javascript/JSObject.java
sed "s#@BASEDIR@#$(pwd)/$out/device/#" stubs/registry.reg.template > "$out/registry.reg"
[ -f "$out/device/cliente.p12" ] || keytool -genkeypair -alias sucbio -keyalg RSA -keysize 2048 -storetype PKCS12 \
    -keystore "$out/device/cliente.p12" -storepass sucbio123 -dname CN=cliente -validity 3650
