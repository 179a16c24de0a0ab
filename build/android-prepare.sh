#!/usr/bin/env bash
# Called by exec-maven-plugin in the generate-sources phase:
#   bash build/android-prepare.sh <project.basedir> <project.build.directory>
# Expects maven-dependency-plugin:copy-dependencies (initialize phase) to have copied
#   compile/runtime AARs + the apklib  -> <target>/aar-files/main/<groupId>.<artifactId>.(aar|apklib)
#   test-scope AARs (androidx.test...) -> <target>/aar-files/test/<groupId>.<artifactId>.aar
# and unzips each into <target>/aars/<groupId>.<artifactId>/ (resp. <target>/test-aars/...).
# Does:
#   1. unzip every AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs into target/test-classes)
#   2. run aapt: R.java for the app package + every library package whose classes use their own R,
#      and the binary resource APK target/resources.apk that Robolectric loads
#      (see src/test/resources-filtered/com/android/tools/test_config.properties).
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.torleren.sjsapp

command -v aapt >/dev/null 2>&1 || { echo "ERROR: aapt not found. Run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing. Run: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 0. unzip the AAR / apklib files --------------------------------------
explode() { # <dir with .aar/.apklib files> <dir to unzip them into>
  local src=$1 dest=$2 f name
  rm -rf "$dest"; mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar "$src"/*.apklib; do
    [ -f "$f" ] || continue
    name=$(basename "$f"); name=${name%.*}
    unzip -qo "$f" -d "$dest/$name"
  done
}
explode "$OUT/aar-files/main" "$OUT/aars"
explode "$OUT/aar-files/test" "$OUT/test-aars"

# ---- 1. classes -----------------------------------------------------------
unpack_classes() { # <dir with unpacked AARs> <destination class dir>
  local src=$1 dest=$2 d j
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for d in "$src"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
unpack_classes "$OUT/aars" "$OUT/classes"
unpack_classes "$OUT/test-aars" "$OUT/test-classes"

# ---- 2. resources -----------------------------------------------------------
RES_ARGS=(-S "$BASE/src/main/res")   # first -S wins on duplicates: app res first
EXTRA_PKGS=()
for d in "$OUT"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "${d%/}/res")
  fi
  uses_r=0
  if [ -d "$d/src" ]; then
    uses_r=1                                   # apklib: its sources import <pkg>.R
  elif [ -f "$d/classes.jar" ]; then
    n=$(unzip -p "$d/classes.jar" | grep -acF "${pkg//.//}/R\$" || true)
    [ "$n" -gt 0 ] && uses_r=1
  fi
  if [ $uses_r = 1 ] && [ "$pkg" != "$APP_PKG" ]; then
    case " ${EXTRA_PKGS[*]:-} " in *" $pkg "*) ;; *) EXTRA_PKGS+=("$pkg");; esac
  fi
done

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

CMD=(aapt package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml"
     -I "$FRAMEWORK_RES"
     "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
     -J "$GEN"
     -F "$OUT/resources.apk")
if [ ${#EXTRA_PKGS[@]} -gt 0 ]; then
  CMD+=(--extra-packages "$(IFS=:; echo "${EXTRA_PKGS[*]}")")
fi
echo "[android-prepare] ${CMD[*]}" | sed "s#$OUT#\${target}#g; s#$BASE#\${basedir}#g"
"${CMD[@]}"
echo "[android-prepare] R.java generated for: $APP_PKG ${EXTRA_PKGS[*]}"
