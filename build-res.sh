#!/usr/bin/env bash
# Links src/main/res, the manifest and the assets with Debian's aapt2 into target/app.ap_, giving
# every resource the id that the given R.java names, and points Robolectric at the result.
set -euo pipefail
out=target/res
mkdir -p "$out" target/test-classes/com/android/tools
awk '/public static final class/ { t = $5 }
     /public static final int [A-Za-z_0-9]+=0x/ && t != "styleable" {
       split($5, a, "="); sub(";", "", a[2]); print "com.ibm.tz:" t "/" a[1] " = " a[2] }' \
  src/main/java/com/ibm/tz/R.java > "$out/stable-ids.txt"
rm -f "$out/compiled.zip"
aapt2 compile --dir src/main/res -o "$out/compiled.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids "$out/stable-ids.txt" -A src/main/assets -o target/app.ap_ "$out/compiled.zip"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ibm.tz
PROPS
