#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources):
#  1. unpacks every AAR that maven-dependency-plugin:build-classpath listed,
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, or into
#     target/test-classes for the AARs only the tests use,
#  3. runs aapt over src/main/res and every AAR's res/: R.java for the app and each
#     AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail

BASEDIR=$1; BUILD=$2; AAPT_INCLUDE=$3
EXPLODED=$BUILD/aar/exploded
GEN=$BUILD/generated-sources/r
GEN_TMP=$BUILD/aar/r-tmp
AAPT=${AAPT:-aapt}

# build-classpath writes one ':'-separated line with no final newline
split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

DIR=
explode() { # $1 = .aar file, $2 = where its classes go; sets DIR
  local aar=$1 dest=$2 jar
  # the group's last part too: android.arch.core:runtime and android.arch.lifecycle:runtime
  # are both runtime-1.1.1.aar
  DIR=$EXPLODED/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)
  if [ ! -f "$DIR/.done" ]; then
    rm -rf "$DIR"; mkdir -p "$DIR"
    unzip -q -o "$aar" -d "$DIR"
    touch "$DIR/.done"
  fi
  mkdir -p "$dest"
  for jar in "$DIR/classes.jar" "$DIR"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
}

mkdir -p "$EXPLODED"
RES_ARGS=(); PKGS=()
mapfile -t MAIN_AARS < <(split "$BUILD/aar/main-aars.txt")
mapfile -t TEST_AARS < <(split "$BUILD/aar/test-aars.txt")

for aar in "${MAIN_AARS[@]}"; do
  explode "$aar" "$BUILD/classes"
  if [ -d "$DIR/res" ] && [ -n "$(ls -A "$DIR/res")" ]; then RES_ARGS+=(-S "$DIR/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done

for aar in "${TEST_AARS[@]}"; do
  case " ${MAIN_AARS[*]} " in *" $aar "*) ;; *) explode "$aar" "$BUILD/test-classes" ;; esac
done

rm -rf "$GEN_TMP"; mkdir -p "$GEN_TMP"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$AAPT_INCLUDE" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" \
  -J "$GEN_TMP" \
  -F "$BUILD/resources.ap_"

# the project keeps its own com.callalin.flows.Manifest: drop any that aapt wrote
find "$GEN_TMP" -name Manifest.java -delete
rm -rf "$GEN"; mkdir -p "$(dirname "$GEN")"; mv "$GEN_TMP" "$GEN"
mkdir -p "$BUILD/tmp"   # java.io.tmpdir of the tests (surefire argLine)
