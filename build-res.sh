#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as: build-res.sh <basedir>
# after dependency:copy-dependencies has copied every resolved AAR to
# target/aar/{main,test}/<groupId>.<artifactId>-<version>.aar. It
#  1. explodes each AAR and puts its classes.jar (+ libs/*.jar) on the class path by
#     unzipping them into target/classes (main) or target/test-classes (test);
#  2. runs aapt: app + library resources + assets -> target/resources.ap_, and R.java for the
#     app package and for every library package that has resources (--extra-packages);
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
B="${1:?usage: build-res.sh <project basedir>}"
T="$B/target"
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.elvovan.esportlogomaker

explode() {  # explode <dir with *.aar> <class dir>
  local src="$1" dest="$2" lst="$1.classes.lst"
  mkdir -p "$src" "$dest"
  rm -rf "$src"/*/                                   # AARs exploded by a previous build
  if [ -f "$lst" ]; then (cd "$dest" && xargs -r -d '\n' rm -f < "$lst"); fi   # their classes
  : > "$lst"
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    unzip -qo "$a" -d "${a%.aar}" && rm "$a"        # copy-dependencies re-copies it next build
    for j in "${a%.aar}"/classes.jar "${a%.aar}"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -Z1 "$j" | grep -v -e '/$' -e '^META-INF/MANIFEST.MF$' >> "$lst" || true
      unzip -qo "$j" -d "$dest" -x META-INF/MANIFEST.MF 2>/dev/null || [ $? -eq 11 ]  # 11 = nothing excluded
    done
  done
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

RES=(); PKGS=()
for d in "$T"/aar/main/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    # aapt v1 does not know the aapt2-era <id name="x"/> tag: rewrite as <item type="id" name="x"/>
    find "${d}res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "${d}res")
  fi
  # a library whose R.txt is non-empty may use <its package>.R at run time
  if [ -s "${d}R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
(set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${RES[@]}" \
  -A "$B/src/main/assets" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"
) 2> "$T/aapt-command.txt" || { cat "$T/aapt-command.txt" >&2; exit 1; }

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
