#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs; aapt makes R and the resources apk; stubs/ compiles
# with the generated sources.
set -e
rm -rf aar generated-sources/r && mkdir -p aar classes generated-sources/r
cp -r ../stubs/. generated-sources/r
S=() A=() P=()
for f in dependency/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/assets" ] && A+=(-A "$d/assets")
  if [ -d "$d/res" ]; then
    # Forms that aapt v1 refuses.
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${S[@]}" -A ../src/main/assets "${A[@]}" -J generated-sources/r -F app.apk \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)"
