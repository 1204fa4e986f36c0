#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as: bash tools/android-prep.sh ${project.basedir} ${project.build.directory}
# Inputs : target/aar/main.txt, target/aar/test.txt  (AAR paths, ':'-separated, written by dependency:build-classpath)
# Outputs: AAR classes.jar (+ libs/*.jar) unzipped into target/classes (main) or target/test-classes (test-only AARs)
#          target/generated-sources/r/**/R.java: the app's R (aapt) and a small R for every library package with resources
#          target/resources.ap_ (app + library resources and assets, compiled by aapt; read by Robolectric)
#          target/generated-sources/r/com/garrinex/app/databinding: ViewBinding classes of the layouts that have none in src
#          target/tools/kotlin-android-extensions-unshaded.jar (the kotlinx.android.synthetic compiler plugin)
#          target/test-classes/com/android/tools/test_config.properties (tells Robolectric where the apk/manifest are)
set -euo pipefail
B=$(cd "${1:?basedir}" && pwd); T=${2:-$B/target}; X=$T/aar
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)

rm -rf "$X/libs" "$X/ids" "$X/jetified" "$T/generated-sources/r" "$T/src-main"
mkdir -p "$X/libs" "$X/ids/values" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # $1 = .aar, $2 = where its classes go
  local a="$1" d="$X/libs/$(basename "$1" .aar)" j
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case "$a" in */androidx/*|*/com/google/android/*) ;; *)
    if [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" '*.class' | grep -ac 'android/support/')" != 0 ]; then
      # built against the old support library: rewrite it to androidx, as Gradle's Jetifier does
      mkdir -p "$X/jetified"; a="$X/jetified/$(basename "$1")"
      "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$T/tools/lib/*" "$B/tools/Jetify.java" "$1" "$a"
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; echo "android-prep: jetified $(basename "$1")"
    fi ;;
  esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  rm -f "$2/module-info.class"
}

MAIN=$(tr ':' '\n' < "$X/main.txt" | sed '/^$/d')
TEST=$(tr ':' '\n' < "$X/test.txt" | sed '/^$/d')
S=(); P=(); ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
for a in $MAIN; do                                   # Maven's order: dependents before dependencies
  unpack "$a" "$T/classes"
  d="$X/libs/$(basename "$a" .aar)"
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that aapt v1 rejects: a format= on a framework attr redeclared in a <declare-styleable>
    # (constraintlayout 2.x; the format is ignored anyway), and the <id name=".."/> shorthand (lifecycle, savedstate)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[A-Za-z]+)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[A-Za-z]+)" format="[^"]*"/<attr name="\1"/g' \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && P+=("$p")
  fi
done
for a in $TEST; do grep -qxF "$a" <<< "$MAIN" || unpack "$a" "$T/test-classes"; done

# aapt v1 wants an id declared before a layout refers to it (@id/x above android:id="@+id/x"); aapt2 does not:
# declare every @+id of the app and of the libraries up front.
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$B/src/main/res" "$X"/libs/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$X/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" -S "$X/ids" "${S[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Library classes read their R fields at run time (getstatic), so each library package gets a tiny R whose nested
# classes extend the app's (aapt's --extra-packages would instead copy every id into every package: 64 MB of R.java).
APP_R="$T/generated-sources/r/${APP_PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in $(printf '%s\n' "${P[@]}" | sort -u); do
  mkdir -p "$T/generated-sources/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for ty in $TYPES; do echo "  public static class $ty extends $APP_PKG.R.$ty {}"; done
    echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
done

# ViewBinding classes, as the Android build makes them, for the layouts whose binding is not in the sources
"${JAVA_HOME:+$JAVA_HOME/bin/}java" "$B/tools/GenBinding.java" "$B/src/main/res/layout" \
  "$B/src/main/java/${APP_PKG//.//}/databinding" "$T/generated-sources/r" "$APP_PKG"

# kotlin-android-extensions is built for kotlin-compiler-embeddable (relocated IntelliJ classes): undo that for kotlin-maven-plugin
if [ -f "$T/tools/kotlin-android-extensions.jar" ]; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$T/tools/lib/*" "$B/tools/Unshade.java" \
    "$T/tools/kotlin-android-extensions.jar" "$T/tools/kotlin-android-extensions-unshaded.jar"
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(wc -w <<< "$MAIN") main AARs, R for $APP_PKG + ${#P[@]} library packages"
