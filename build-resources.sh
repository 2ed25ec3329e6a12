#!/usr/bin/env bash
# Android libraries come as AARs, which Maven leaves off the class path. This unpacks each one that
# Maven copied to target/aar: its classes into target/classes, and its resources, merged with the
# app's by aapt into target/app.ap_, with an R class for the app and for each library.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-res generated-sources/r && mkdir -p classes aar-res generated-sources/r
res=(-S ../src/main/res) packages=()
for aar in aar/*.aar; do
  dir=aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  [ -d "$dir/res" ] || continue
  # aapt reads ids declared as <item type="id">, not as <id>.
  find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app.ap_
