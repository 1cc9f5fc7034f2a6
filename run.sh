#!/usr/bin/env bash
# Runs a class of the distribution with every part on the class path, building it first if needed.
#   ./run.sh weblogic.Server                               starts the stand-in server (port: -Dweblogic.ListenPort)
#   ./run.sh examples.rmi.hello.HelloClient localhost 7001  runs an example's client against it
# JVM options go in JAVA_OPTS, e.g. JAVA_OPTS=-Dweblogic.ListenPort=7002 ./run.sh weblogic.Server
set -e
home=$(cd "$(dirname "$0")" && pwd)
if [ ! -f "$home/stubs/target/classpath.txt" ] || [ ! -d "$home/008_pages/target/classes" ]; then
  mvn -q -B -f "$home/pom.xml" compile >&2
fi
cp="$home/stubs/target/classes"
for part in 001_examples 002_teller 003_statelessSession 004_readMostly 005_subclass 006_jmsjdbc 007_xslt 008_pages; do
  cp="$cp:$home/$part/target/classes"
done
cp="$cp:$(cat "$home/stubs/target/classpath.txt")"
# java.security.acl, gone from the JDK, goes into java.base (compiled by stubs into target/java-base)
exec java --patch-module "java.base=$home/stubs/target/java-base" --add-exports java.base/java.security.acl=ALL-UNNAMED \
  $JAVA_OPTS -cp "$cp" "$@"
