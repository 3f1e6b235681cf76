#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources; see ../shared/RECIPE.md).
#   usage: android-resources.sh BASEDIR BUILD_DIR APP_PACKAGE MIN_SDK TARGET_SDK
# Reads the AAR lists that maven-dependency-plugin wrote to BUILD_DIR/aar/ and
#  1. unpacks each AAR once, normalising its values for aapt1;
#  2. extracts the AARs' classes.jar and libs/*.jar into BUILD_DIR/classes (test-only AARs: BUILD_DIR/test-classes);
#  3. links src/main/res (first, so the app wins) and the libraries' res with Debian's aapt against API 29's
#     framework-res into BUILD_DIR/android/resources.ap_ (assets included), writing the app's R.java and one R.java
#     per library package (the symbols of its R.txt) into BUILD_DIR/generated-sources/r;
#  4. writes com/android/tools/test_config.properties for Robolectric into BUILD_DIR/generated-test-resources/android.
set -euo pipefail

BASE=$1 B=$2 PKG=$3 MIN_SDK=${4:-21} TARGET_SDK=${5:-35}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES=$BASE/src/main/res MANIFEST=$BASE/src/main/AndroidManifest.xml ASSETS=$BASE/src/main/assets
AAR=$B/aar OUT=$B/android GEN=$B/generated-sources/r TESTRES=$B/generated-test-resources/android
CLASSES=$B/classes TEST_CLASSES=$B/test-classes

# One run at a time per build dir
mkdir -p "$B"; if command -v flock >/dev/null; then exec 9>"$B/.android-resources.lock"; flock 9; fi

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-resources: needs Debian's aapt and framework-res: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-resources: $MANIFEST is missing" >&2; exit 1; }

# AAR paths, one a line (maven-dependency-plugin joins them with ':')
list() { [ -s "$AAR/$1" ] && tr ':' '\n' < "$AAR/$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(list aar-runtime.txt; list aar-compile.txt | grep -vxF -f <(list aar-runtime.txt) || true)
mapfile -t TEST_AARS < <(list aar-all.txt | grep -vxF -f <(printf '%s\n' "${MAIN_AARS[@]}") || true)

unjar() { # unjar JAR DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# 1. Unpack each AAR once into aar/<file>-<checksum of its path>/
unpacked() { echo "$AAR/$(basename "$1" .aar)-$(printf '%s' "$1" | cksum | cut -d' ' -f1)"; }
NEW=() JETIFY=()
for a in "${MAIN_AARS[@]}" "${TEST_AARS[@]}"; do
  d=$(unpacked "$a")
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unjar "$a" "$d"; NEW+=("$d")
  # A library built against the support library (not AndroidX itself) gets its classes jetified, as AGP would
  case $a in */androidx/*|*/com/google/android/material/*) ;; *)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && [ "$(unzip -p "$j" | grep -ac 'android/support/')" -gt 0 ] && JETIFY+=("$j")
    done ;;
  esac
  # aapt1 cannot read aapt2-era values: <id/> tags, format= on android: attrs in styleables, percent dimens
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#(<attr name="android:[A-Za-z0-9_]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[A-Za-z0-9_]+")#<attr \1#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' {} +
done
if [ ${#JETIFY[@]} -gt 0 ]; then
  ASM=$(list jar-all.txt | grep -E '/org/ow2/asm/asm(-commons)?/' | paste -sd:)
  java -cp "$ASM" "$(dirname "$0")/Jetify.java" "${JETIFY[@]}"
fi
for d in "${NEW[@]}"; do touch "$d/.done"; done

# 2. AAR classes into the class output dirs (skipped when the AAR set is unchanged)
extract() { # extract DIR AAR...
  local dir=$1; shift
  local stamp=$dir/META-INF/aar-classes.list want
  want=$(for a in "$@"; do echo "$a $(stat -c %Y "$a")"; done)
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$want" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir/META-INF"
  for a in "$@"; do
    for j in "$(unpacked "$a")/classes.jar" "$(unpacked "$a")"/libs/*.jar; do
      [ -f "$j" ] && unjar "$j" "$dir"
    done
  done
  find "$dir" -name module-info.class -delete
  rm -f "$dir"/META-INF/*.SF "$dir"/META-INF/*.RSA "$dir"/META-INF/*.DSA "$dir"/META-INF/*.EC
  printf '%s\n' "$want" > "$stamp"
}
extract "$CLASSES" "${MAIN_AARS[@]}"
extract "$TEST_CLASSES" "${TEST_AARS[@]}"

# A jar whose POM says packaging aar means some POM forgot <type>aar</type> (RECIPE pitfall 2)
list jar-all.txt | while IFS= read -r j || [ -n "$j" ]; do
  p=${j%.jar}.pom
  [ -f "$p" ] && grep -q '<packaging>aar</packaging>' "$p" &&
    echo "android-resources: WARNING: $j is an AAR but was resolved as a jar; exclude it and declare it with <type>aar</type>" >&2
done || true

# 3. Link the resources (skipped when no input is newer than the last link). Everything is written into a work
#    dir first and moved into place at the end, so that a build running beside this one never sees half an R.
LIB_RES=() ; for a in "${MAIN_AARS[@]}"; do [ -d "$(unpacked "$a")/res" ] && LIB_RES+=("$(unpacked "$a")/res"); done
mkdir -p "$OUT" "$GEN" "$TESTRES/com/android/tools"
stamp=$OUT/.linked
if [ -f "$stamp" ] && [ -f "$OUT/resources.ap_" ] && [ "$(cat "$stamp")" = "${LIB_RES[*]}" ] &&
   [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$0" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  :  # up to date
else
  W=$OUT/work.$$; rm -rf "$W"; mkdir -p "$W/r" "$W/ids-res/values" "$W/assets"; trap 'rm -rf "$W"' EXIT
  # The manifest Robolectric reads; Gradle would add <uses-sdk> from minSdk/targetSdk, so do the same if it is absent
  if grep -q '<uses-sdk' "$MANIFEST"; then cp "$MANIFEST" "$W/AndroidManifest.xml"
  else sed -E "0,/<application/s#<application#<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\"/>\n    <application#" \
         "$MANIFEST" > "$W/AndroidManifest.xml"; fi

  # aapt1 rejects forward references to ids, which aapt2-built layouts have: declare every id used anywhere
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    { [ -d "$RES" ] && grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$RES"; grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${LIB_RES[@]}"; } |
      sed -E 's#.*id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$W/ids-res/values/ids.xml"

  # Assets: the libraries' first, the app's on top
  for a in "${MAIN_AARS[@]}"; do d=$(unpacked "$a")/assets; [ -d "$d" ] && cp -r "$d/." "$W/assets/"; done
  [ -d "$ASSETS" ] && cp -r "$ASSETS/." "$W/assets/"

  S_ARGS=(); [ -d "$RES" ] && S_ARGS+=(-S "$RES")
  for r in "${LIB_RES[@]}" "$W/ids-res"; do S_ARGS+=(-S "$r"); done
  aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
    -M "$W/AndroidManifest.xml" -I "$FRAMEWORK" "${S_ARGS[@]}" -A "$W/assets" \
    --custom-package "$PKG" -J "$W/r" --output-text-symbols "$W" -F "$W/resources.ap_"

  # One R per library package, holding exactly the symbols of its R.txt with the ids just linked (as AGP does)
  for a in "${MAIN_AARS[@]}"; do
    d=$(unpacked "$a")
    [ -s "$d/R.txt" ] || continue
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -n1 | cut -d'"' -f2) || true
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then sed "s#^#$p #" "$d/R.txt"; echo; fi
  done |
  awk -v gen="$W/r" -v missing="$W/missing-r-symbols.txt" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); app[$2, $3] = v; next }   # the app R.txt
    NF < 4 { next }
    {                                                          # <pkg> int|int[] <type> <name> <value>
      p = $1
      if (!(($3, $4) in app)) { print p " " $3 " " $4 > missing; next }
      if (seen[p, $3, $4]++) next
      pkgs[p] = 1; types[$3] = 1
      body[p, $3] = body[p, $3] "    public static final " $2 " " $4 " = " app[$3, $4] ";\n"
    }
    END {
      printf "" >> missing
      for (p in pkgs) {
        dir = p; gsub(/\./, "/", dir); dir = gen "/" dir
        system("mkdir -p \"" dir "\""); f = dir "/R.java"
        print "/* Generated by build/android-resources.sh from the library R.txt. */\npackage " p ";\n\npublic final class R {\n  private R() {}" > f
        for (t in types) if ((p SUBSEP t) in body)
          print "  public static final class " t " {\n    private " t "() {}\n" body[p, t] "  }" > f
        print "}" > f; close(f)
      }
    }
  ' "$W/R.txt" -

  for f in AndroidManifest.xml R.txt missing-r-symbols.txt resources.ap_; do mv -f "$W/$f" "$OUT/$f"; done
  mv "$GEN" "$W/old-r"; mv "$W/r" "$GEN"
  echo "${LIB_RES[*]}" > "$stamp"
fi

# 4. Robolectric reads exactly these three keys (4.18.1)
cat > "$TESTRES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
