#!/usr/bin/env bash
# Android part of the Maven build, run by maven-antrun-plugin in generate-sources (see pom.xml).
#
#  1. makes sure aapt (Debian's aapt 1), framework-res.apk and unzip are installed (apt-get when missing);
#  2. unpacks every AAR that Maven copied to target/aar/{main,test}: classes.jar and libs/*.jar go to
#     target/classes (main) or target/test-classes (test-only AARs), res/ is kept for aapt after a few
#     aapt2-only constructs are rewritten;
#  3. merges the app manifest with the libraries' manifests (AGP's manifest merger);
#  4. builds a small "framework stub" apk declaring the framework resources that API 30-35 added
#     (Debian's framework-res.apk is API 29; aapt 1 cannot read android-all's resources.arsc);
#  5. runs aapt once: R.java for the app package, R.txt, and the binary resource apk (resources.arsc +
#     compiled merged manifest + res/ + assets/) that Robolectric loads; then writes an R class for every
#     library package from that library's R.txt;
#  6. rewrites the kotlin-android-extensions compiler plugin for kotlin-maven-plugin (tools/RelocateJar.java).
#
# Inputs (environment, set in pom.xml): PROJECT_DIR BUILD_DIR APP_PACKAGE ANDROID_ALL_JAR FRAMEWORK_APK
#   GEN_DIR RESOURCE_APK MERGED_MANIFEST KAE_PLUGIN_JAR TOOLS_CLASSPATH (manifest-merger, asm, plugin jar)
set -euo pipefail
export LC_ALL=C

: "${PROJECT_DIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}" "${ANDROID_ALL_JAR:?}" "${GEN_DIR:?}" "${RESOURCE_APK:?}"
: "${MERGED_MANIFEST:?}" "${KAE_PLUGIN_JAR:?}" "${TOOLS_CLASSPATH:?}"
FRAMEWORK_APK=${FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
MAIN_DIR="$PROJECT_DIR/src/main"
AAR_DIR="$BUILD_DIR/aar"
OUT_DIR="$(dirname "$RESOURCE_APK")"
log() { echo "[android-resources] $*" >&2; }

# ---------------------------------------------------------------------------------------------
# 1. tools
missing=()
command -v aapt >/dev/null 2>&1 || missing+=(aapt)
[ -f "$FRAMEWORK_APK" ] || missing+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
  log "installing ${missing[*]} with apt-get"
  sudo=""
  [ "$(id -u)" = 0 ] || sudo="sudo -n"
  $sudo apt-get update -q >/dev/null
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q "${missing[@]}" >/dev/null
fi

# ---------------------------------------------------------------------------------------------
# 2. AARs. Order matters for resource precedence (aapt: first -S wins), so follow Maven's dependency
#    tree (pre-order: a library comes before its own dependencies, like AGP's merge order).
aar_order() { # $1 = main|test
  local want=$1
  sed -n 's/^[-+|\\ ]*\([^ :]*\):\([^ :]*\):aar:\([^ :]*\):\([a-z]*\).*/\1 \2 \3 \4/p' "$AAR_DIR/tree.txt" |
  while read -r g a v scope; do
    # main = compile/runtime scope (copy-main-aars); everything else (test, provided) = copy-test-aars
    case "$scope" in compile|runtime) kind=main ;; *) kind=test ;; esac
    if [ "$kind" = "$want" ]; then
      echo "$AAR_DIR/$want/$g.$a-$v.aar"
    fi
  done | awk '!seen[$0]++'
}

# AARs made by AGP 7+ carry resources written for aapt2. Rewrite the few aapt2-only forms for aapt 1.
normalize_res() { # $1 = res dir of one exploded AAR (our own copy, edited in place)
  local res=$1 values macros
  [ -d "$res" ] || return 0
  # aapt 1 rejects a forward reference @id/x to an id that a later @+id/x creates (aapt2 allows it)
  find "$res" -name '*.xml' -type f ! -path '*/values*/*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  values=$(find "$res" -path '*/values*/*.xml' -type f)
  [ -n "$values" ] || return 0
  # <id name="x"/> (aapt2 short form) -> <item type="id" name="x"/>
  # <attr format="dimension" name="android:translationX"/> in a styleable re-defines a framework attr: drop format
  # <dimen>30%</dimen> (aapt2 accepts fractions in dimen) -> <item type="dimen" format="fraction">
  # shellcheck disable=SC2086
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
             s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g;
             /<attr [^>]*name="android:/ s# format="[^"]*"##
             s#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' $values
  # <macro name="m">value</macro> (aapt2 only): substitute @macro/m everywhere in this library, drop the macros
  # shellcheck disable=SC2086
  macros=$(cat $values | awk 'match($0, /<macro name="[^"]+">[^<]*<\/macro>/) {
      s = substr($0, RSTART, RLENGTH); n = s; sub(/^<macro name="/, "", n); sub(/".*/, "", n)
      v = s; sub(/^<macro name="[^"]+">/, "", v); sub(/<\/macro>$/, "", v)
      printf "s~@macro/%s([^A-Za-z0-9_.]|$)~%s\\1~g\n", n, v }')
  if [ -n "$macros" ]; then
    # shellcheck disable=SC2086
    sed -i -E '/^[[:space:]]*<macro name=/d' $values
    grep -rlZ '@macro/' "$res" | xargs -0 -r sed -i -E "$macros"
  fi
}

# Support-library classes these AARs use, and their AndroidX names (Gradle's Jetifier does this).
JETIFY_MAP=(
  android/support/annotation/ androidx/annotation/
  android/support/v4/app/ androidx/fragment/app/
  android/support/v4/content/ContextCompat androidx/core/content/ContextCompat
  android/support/v4/view/NestedScrolling androidx/core/view/NestedScrolling
  android/support/v4/view/ScrollingView androidx/core/view/ScrollingView
  android/support/v4/view/ViewCompat androidx/core/view/ViewCompat
  android/support/v4/view/ViewPager androidx/viewpager/widget/ViewPager
  android/support/v4/widget/NestedScrollView androidx/core/widget/NestedScrollView
  android/support/v7/widget/RecyclerView androidx/recyclerview/widget/RecyclerView
  android/support/design/widget/AppBarLayout com/google/android/material/appbar/AppBarLayout
  android/support/design/widget/CoordinatorLayout androidx/coordinatorlayout/widget/CoordinatorLayout
)

jetify() { # $1 = AAR name (group-artifact-version), $2 = its classes.jar: rewritten when it uses the support library
  local left
  [[ "$1" == androidx.* || ! -f "$2" ]] && return 0
  unzip -p "$2" '*.class' 2>/dev/null | grep -a 'android/support/' >/dev/null || return 0  # not -q: pipefail
  java -cp "$TOOLS_CLASSPATH" "$PROJECT_DIR/tools/RelocateJar.java" "$2" "$2" "${JETIFY_MAP[@]}"
  left=$(unzip -p "$2" '*.class' | grep -ao 'android/support/[A-Za-z0-9/$]*' | sort -u | tr '\n' ' ' || true)
  log "jetified $1${left:+ (support classes left: $left)}"
}

explode() { # $1 = main|test, $2 = class output dir; prints exploded dirs in order
  local kind=$1 classes=$2 aar name dir jar
  mkdir -p "$classes"
  aar_order "$kind" > "$AAR_DIR/$kind.order"
  while read -r aar; do
    [ -f "$aar" ] || { log "missing $aar (not copied by maven-dependency-plugin?)"; exit 1; }
    name=$(basename "$aar" .aar)
    dir="$AAR_DIR/exploded/$name"
    if [ ! -f "$dir/.exploded" ] || [ "$aar" -nt "$dir/.exploded" ] || [ "$0" -nt "$dir/.exploded" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      normalize_res "$dir/res"
      jetify "$name" "$dir/classes.jar"
      touch "$dir/.exploded"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # keep META-INF/*.kotlin_module (Kotlin needs them for top-level functions), drop signatures
      unzip -q -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || [ $? = 11 ]
    done
    echo "$dir"
  done < "$AAR_DIR/$kind.order"
}

explode main "$BUILD_DIR/classes" > "$AAR_DIR/main.list"
explode test "$BUILD_DIR/test-classes" > "$AAR_DIR/test.list"
mapfile -t MAIN_LIBS < "$AAR_DIR/main.list"
mapfile -t TEST_LIBS < "$AAR_DIR/test.list"
log "unpacked ${#MAIN_LIBS[@]} main and ${#TEST_LIBS[@]} test-only AARs"

# ---------------------------------------------------------------------------------------------
# 3. Manifest merge (app + libraries, like AGP: providers such as androidx.startup's, permissions,
#    appComponentFactory, ${applicationId} placeholders). aapt compiles the result into resources.apk.
lib_manifests=$(for dir in "${MAIN_LIBS[@]}"; do printf '%s:' "$dir/AndroidManifest.xml"; done)
mkdir -p "$OUT_DIR"
java -cp "$TOOLS_CLASSPATH" com.android.manifmerger.Merger \
  --main "$MAIN_DIR/AndroidManifest.xml" --libs "${lib_manifests%:}" \
  --property PACKAGE="$APP_PACKAGE" --remove-tools-declarations --log WARNING \
  --out "$MERGED_MANIFEST" >"$OUT_DIR/manifest-merger.log" 2>&1 || { cat "$OUT_DIR/manifest-merger.log" >&2; exit 1; }

# ---------------------------------------------------------------------------------------------
# 4. Framework stub: every public resource of android-all's android.R that framework-res.apk (API 29)
#    lacks, with its real id, in a package "android" (aapt -x => package id 0x01). Passed to aapt as
#    the FIRST -I so that its larger attr table is the one aapt checks bag lookups against.
STUB_DIR="$OUT_DIR/framework-stub"
STUB_APK="$STUB_DIR/framework-stub.apk"
stub_key="$ANDROID_ALL_JAR|$FRAMEWORK_APK|v1"
if [ ! -f "$STUB_APK" ] || [ "$(cat "$STUB_DIR/key" 2>/dev/null)" != "$stub_key" ]; then
  rm -rf "$STUB_DIR"; mkdir -p "$STUB_DIR/res/values"
  # type/name pairs of the old framework; style names compared with '.' -> '_' as in R fields
  aapt dump resources "$FRAMEWORK_APK" 2>/dev/null |
    sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' |
    awk '{ n=$2; if ($1=="style") gsub(/\./,"_",n); print $1 "/" n }' | sort -u > "$STUB_DIR/old.txt"
  classes=$(unzip -Z1 "$ANDROID_ALL_JAR" 'android/R$*.class' | sed 's#/#.#g; s#\.class$##' | grep -v 'styleable')
  # shellcheck disable=SC2086
  javap -constants -cp "$ANDROID_ALL_JAR" $classes |
    awk '/^public final class android\.R\$/ { t=$4; sub(/.*\$/,"",t); sub(/\{/,"",t); next }
         / public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n=$5; v=$7; sub(/;/,"",v); print t "/" n, v }' |
    sort -k1,1 > "$STUB_DIR/new.txt"
  join -v1 "$STUB_DIR/new.txt" "$STUB_DIR/old.txt" | awk -v out="$STUB_DIR/res/values" '
    function hex(v) { if (v < 0) v += 4294967296; return sprintf("0x%08x", v) }
    BEGIN { print "<resources>" > (out "/public.xml"); print "<resources>" > (out "/values.xml") }
    {
      split($1, tn, "/"); t = tn[1]; n = tn[2]; id = hex($2)
      if (t == "style") gsub(/_/, ".", n)
      if (t == "attr")          d = (n == "lStar") ? "<attr name=\"" n "\" format=\"float\"/>" : "<attr name=\"" n "\"/>"
      else if (t == "color")    d = "<color name=\"" n "\">#00000000</color>"
      else if (t == "drawable") d = "<drawable name=\"" n "\">#00000000</drawable>"
      else if (t == "dimen")    d = "<dimen name=\"" n "\">0dp</dimen>"
      else if (t == "bool")     d = "<bool name=\"" n "\">false</bool>"
      else if (t == "integer")  d = "<integer name=\"" n "\">0</integer>"
      else if (t == "string")   d = "<string name=\"" n "\">stub</string>"
      else if (t == "id")       d = "<item type=\"id\" name=\"" n "\"/>"
      else if (t == "array")    d = "<array name=\"" n "\"/>"
      else if (t == "fraction") d = "<fraction name=\"" n "\">0%</fraction>"
      else if (t == "style")    d = "<style name=\"" n "\"/>"
      else { print "[android-resources] framework stub: skipping " t "/" n > "/dev/stderr"; next }
      print "  <public type=\"" t "\" name=\"" n "\" id=\"" id "\"/>" > (out "/public.xml")
      print "  " d > (out "/values.xml")
    }
    END { print "</resources>" > (out "/public.xml"); print "</resources>" > (out "/values.xml") }'
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB_DIR/AndroidManifest.xml"
  aapt package -f -x -M "$STUB_DIR/AndroidManifest.xml" -S "$STUB_DIR/res" -F "$STUB_APK" >"$STUB_DIR/aapt.log" 2>&1 ||
    { cat "$STUB_DIR/aapt.log" >&2; exit 1; }
  echo "$stub_key" > "$STUB_DIR/key"
  log "framework stub: $(grep -c '<public ' "$STUB_DIR/res/values/public.xml") resources newer than API 29"
fi

# ---------------------------------------------------------------------------------------------
# 5. aapt: app resources first (highest priority), then libraries. aapt writes R.java for the app
#    package and R.txt (every symbol with its final id); each library gets an R class with only the
#    symbols listed in its own R.txt, valued from that R.txt (what AGP does). --extra-packages would
#    instead copy the full R (45k lines here) into every library package.
res_args=(-S "$MAIN_DIR/res")
for dir in "${MAIN_LIBS[@]}"; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
asset_args=()
[ -d "$MAIN_DIR/assets" ] && asset_args=(-A "$MAIN_DIR/assets")

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR" "$OUT_DIR"
aapt package -f -m --auto-add-overlay \
  -M "$MERGED_MANIFEST" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$STUB_APK" -I "$FRAMEWORK_APK" \
  -J "$GEN_DIR" --output-text-symbols "$OUT_DIR" \
  -F "$RESOURCE_APK" >"$OUT_DIR/aapt.log" 2>&1 || { grep -v '^ResourceType W' "$OUT_DIR/aapt.log" >&2; exit 1; }

declare -A done_pkg=(["$APP_PACKAGE"]=1)
for dir in "${MAIN_LIBS[@]}"; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -z "${done_pkg[$pkg]:-}" ] || continue
  done_pkg[$pkg]=1
  mkdir -p "$GEN_DIR/${pkg//.//}"
  awk -v pkg="$pkg" -v lib="$(basename "$dir")" '
    FNR == NR {                      # the app R.txt: final values
      k = $2 " " $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[k] = v } else val[k] = $4
      next
    }
    {                                # the library R.txt: which symbols
      t = $2; n = $3; k = t " " n
      if (seen[k]++) next
      if ($1 == "int[]") {
        if (!(k in arr)) { missing++; next }
        line = "        public static final int[] " n " = " arr[k] ";"
      } else {
        if (!(k in val)) { missing++; next }
        line = "        public static final int " n " = " val[k] ";"
      }
      if (!(t in body)) types[++ntypes] = t
      body[t] = body[t] line "\n"
    }
    END {
      if (missing) printf "[android-resources] %s: %d symbols of its R.txt not in the app R.txt\n", lib, missing > "/dev/stderr"
      print "/* Generated by tools/android-resources.sh from " lib "/R.txt. */"
      print "package " pkg ";"
      print ""
      print "public final class R {"
      print "    private R() {}"
      for (i = 1; i <= ntypes; i++) {
        print "    public static final class " types[i] " {"
        print "        private " types[i] "() {}"
        printf "%s", body[types[i]]
        print "    }"
      }
      print "}"
    }' "$OUT_DIR/R.txt" "$dir/R.txt" > "$GEN_DIR/${pkg//.//}/R.java"
done
# The code also imports R from these packages (a base module, the ad SDK, the published package name):
# each is the app's R under that package, so they share the app's ids.
for pkg in ${EXTRA_R_PACKAGES:-}; do
  mkdir -p "$GEN_DIR/${pkg//.//}"
  sed "s/^package $APP_PACKAGE;/package $pkg;/" "$GEN_DIR/${APP_PACKAGE//.//}/R.java" > "$GEN_DIR/${pkg//.//}/R.java"
done
log "aapt: $(find "$GEN_DIR" -name R.java | wc -l) R classes, $(du -h "$RESOURCE_APK" | cut -f1) $(basename "$RESOURCE_APK")"

# ---------------------------------------------------------------------------------------------
# 6. kotlin-android-extensions is built against kotlin-compiler-embeddable, where IntelliJ classes
#    live in org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain kotlin-compiler
#    (com.intellij). Rewrite the plugin's references so that -Xplugin can load it there.
kae_src=$(tr ':' '\n' <<<"$TOOLS_CLASSPATH" | grep '/kotlin-android-extensions-[^/]*\.jar$' | head -1)
[ -n "$kae_src" ] || { log "kotlin-android-extensions jar not in TOOLS_CLASSPATH"; exit 1; }
if [ ! -f "$KAE_PLUGIN_JAR" ] || [ "$kae_src" -nt "$KAE_PLUGIN_JAR" ]; then
  java -cp "$TOOLS_CLASSPATH" "$PROJECT_DIR/tools/RelocateJar.java" "$kae_src" "$KAE_PLUGIN_JAR" \
    org/jetbrains/kotlin/com/intellij/ com/intellij/
  log "relocated $(basename "$kae_src") -> $KAE_PLUGIN_JAR"
fi
