#!/bin/sh
# Splits compiled classes into the desktop monitoring client, its monitoring module AST.jar and the
# SoapServiceClient plug-in jar that the server stand-in (standin.rtmtserver.RtmtServerStandIn) serves.
#   tools/client-modules.sh CLASSES OUT
# CLASSES: the compiled classes (target/classes, or javac-check.py --out). Makes:
#   OUT/client                       the client's classes (run com.cisco.ccm.serviceability.rtmt.ui.JRtmtMain on it)
#   OUT/modules/AST.jar              every built class whose source is in 004_cisco (rtmt/utils/Base64 stays in the client too)
#   OUT/modules/SoapServiceClient.jar  standin/rtmtserver/plugin (the plug-in stand-in)
#   OUT/modules/DP.jar               the diagnostic portal's deviceservices and common classes, a file of the
#                                    plug-in (the client's ModuleLoader loads them from there only)
# Give the stand-in -Drtmt.standin.modules=OUT/modules. The module's and the plug-in's classes must not be
# on the client's class path: the client loads them from the downloaded jars.
set -e
CLASSES=$1
OUT=$2
if [ -z "$CLASSES" ] || [ -z "$OUT" ] || [ ! -d "$CLASSES" ]; then
    echo "usage: $0 CLASSES OUT" >&2
    exit 2
fi
ROOT=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$OUT/client" "$OUT/module" "$OUT/plugin" "$OUT/modules"
mkdir -p "$OUT/client" "$OUT/module" "$OUT/plugin" "$OUT/modules"
cp -R "$CLASSES/." "$OUT/client/"
SRC="$ROOT/004_cisco/src/main/java"
(cd "$SRC" && find . -name '*.java' | sed 's|^\./||') | while read -r f; do
    # files still left out of the build (or whose built copy is another part's) stay where they are
    if grep -qxF "$f" "$ROOT/004_cisco/left-out.txt"; then
        continue
    fi
    base=${f%.java}
    dir=$(dirname "$base")
    name=$(basename "$base")
    for c in "$OUT/client/$base.class" "$OUT/client/$dir/$name\$"*.class; do
        [ -f "$c" ] || continue
        mkdir -p "$OUT/module/$dir"
        if [ "$base" = "com/cisco/ccm/serviceability/rtmt/utils/Base64" ]; then
            cp "$c" "$OUT/module/$dir/"
        else
            mv "$c" "$OUT/module/$dir/"
        fi
    done
done
mkdir -p "$OUT/plugin/standin/rtmtserver"
mv "$OUT/client/standin/rtmtserver/plugin" "$OUT/plugin/standin/rtmtserver/"
rm -rf "$OUT/dp"; mkdir -p "$OUT/dp/com/cisco/serviceability/diagportal"
for p in deviceservices common; do
    if [ -d "$OUT/module/com/cisco/serviceability/diagportal/$p" ]; then
        mv "$OUT/module/com/cisco/serviceability/diagportal/$p" "$OUT/dp/com/cisco/serviceability/diagportal/"
    fi
done
# the module's own resources (resource.xml: its menus), when the tree has them
if [ -d "$ROOT/004_cisco/src/main/resources" ]; then
    cp -R "$ROOT/004_cisco/src/main/resources/." "$OUT/module/"
fi
jar cf "$OUT/modules/AST.jar" -C "$OUT/module" .
jar cf "$OUT/modules/SoapServiceClient.jar" -C "$OUT/plugin" .
jar cf "$OUT/modules/DP.jar" -C "$OUT/dp" .
echo "client classes: $OUT/client"
echo "module jars:    $OUT/modules (AST.jar, SoapServiceClient.jar, DP.jar)"
