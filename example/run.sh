#!/usr/bin/env bash
# Запуск примера: собирает продукт, если его нет или исходники новее, и открывает рабочее место на $DISPLAY.
# Каталог рабочей области: $YUKI_DATA (по умолчанию ~/.yuki-example); свойства JVM: $YUKI_JAVA_OPTS;
# параметры передаются запуску.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
product="$root/product/target/product"
if [ ! -f "$product/configuration/config.ini" ] || [ -n "$(find "$root" -path "$root/*/target" -prune -o -newer "$product/configuration/config.ini" \( -name '*.java' -o -name '*.xml' -o -name '*.png' \) -print -quit)" ]; then
	(cd "$root" && mvn -B -q clean package -DskipTests)
fi
cd "$product"
exec java ${YUKI_JAVA_OPTS:-} --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.time=ALL-UNNAMED \
	-jar launcher.jar -install . -configuration configuration -clean \
	-data "${YUKI_DATA:-$HOME/.yuki-example}" -consoleLog "$@"
