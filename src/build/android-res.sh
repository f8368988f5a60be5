#!/bin/bash
# Android resource step for a Maven build (no Gradle, no Android SDK).
# Reads the AAR paths that maven-dependency-plugin:build-classpath wrote (in pom order) to
# target/aars.txt (compile scope) and target/aars-test.txt (all scopes), then
#  1. unpacks every AAR to target/aars/<name>/ and extracts its classes.jar (and libs/*.jar)
#     into target/classes (test-only AARs: into target/test-classes);
#  2. patches aapt2-only syntax in the unpacked library res/ so Debian's aapt (v1) accepts it;
#  3. runs aapt: app res/ first, then each AAR's res/ in pom order -> target/app-res.apk
#     (compiled resources + AndroidManifest + assets, for Robolectric) and the app's R.java;
#  4. writes an R.java for each library package holding only that library's symbols (its R.txt)
#     with the final ids from the app's R.txt.
# usage: android-res.sh <project basedir> <project build directory>
set -euo pipefail
BASE=$1
T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

S_ARGS=(-S "$BASE/src/main/res")
declare -A PKG_RTXT=()
PKG_ORDER=()
IFS=: read -ra LIST < "$T/aars.txt" || true   # the file has no final newline
for aar in "${LIST[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  # library classes go straight into target/classes: javac and surefire both see that directory
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) fix-ups of aapt2-only syntax, on the unpacked copy only:
    #  <id name="x"/>                      -> <item type="id" name="x"/>   (lifecycle, savedstate)
    #  <attr format="f" name="android:x"/>  -> <attr name="android:x"/>     (constraintlayout: "already defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    #  "@id/x" used above its "@+id/x" in a layout -> "@+id/x"                (material: aapt1 does not look ahead)
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    S_ARGS+=(-S "$d/res")
  fi
  # library code reads its own R class (non-constant fields), so each library package needs one
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "${PKG_RTXT[$pkg]:-}" ] || PKG_ORDER+=("$pkg")
    PKG_RTXT[$pkg]="${PKG_RTXT[$pkg]:-} $d/R.txt"
  fi
done

# AARs on the test class path only (androidx.test:monitor and espresso-idling-resource, brought by Robolectric)
IFS=: read -ra TLIST < "$T/aars-test.txt" || true
for aar in "${TLIST[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$T/aars.txt"):" in *":$aar:"*) continue ;; esac
  d="$T/aars/test-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/test-classes"; fi
done

ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$T" \
  -F "$T/app-res.apk"

# R class of each library package: the symbols of its R.txt, ids from the app's final R.txt
# (as the aapt1-era Android Gradle plugin did; aapt --extra-packages would instead write every
# symbol of the app into every package: ~2 MB of Java per package).
for pkg in "${PKG_ORDER[@]}"; do
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; line[k] = $0; next }
    { k = $2 " " $3; if ((k in line) && !(k in done)) { done[k] = 1; sel[++n] = line[k] } }
    END {
      print "/* generated from R.txt */\npackage " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) { split(sel[i], f, " "); types[f[2]] = 1 }
      for (t in types) {
        print "  public static final class " t " {"
        for (i = 1; i <= n; i++) {
          split(sel[i], f, " ")
          if (f[2] != t) continue
          v = sel[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          print "    public static final " f[1] " " f[3] " = " v ";"
        }
        print "  }"
      }
      print "}"
    }' "$T/R.txt" ${PKG_RTXT[$pkg]} > "$out"
done
