#!/usr/bin/env python3
"""Stand-in for the app's data service, http://www.qa-service.example/services/dataServices.php,
which can't be had here. The app reaches it through a setting: the JVM's hosts file (stubs/hosts)
maps www.qa-service.example to 127.0.0.1, and this server listens there on port 80.

It takes the form fields that rest.RESTInteraction posts: command=select, table, and filter or
condition (an SQL condition), and answers {"result": [...]} with the rows of that table that meet
the condition, computed from its own data in data_service.sql.

Run from the project's root: python3 stubs/data_service.py [port]"""
import json
import os
import sqlite3
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

PATH = "/services/dataServices.php"

db = sqlite3.connect(":memory:", check_same_thread=False)
db.row_factory = sqlite3.Row
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data_service.sql")) as f:
    db.executescript(f.read())
db.execute("PRAGMA query_only = ON")
TABLES = {r[0] for r in db.execute("SELECT name FROM sqlite_master WHERE type = 'table'")}


def select(form):
    if form.get("command") != "select":
        raise ValueError("unknown command")
    table = form.get("table", "")
    if table not in TABLES:
        raise ValueError("unknown table: " + table)
    where = form.get("filter") or form.get("condition") or "1"
    return [dict(r) for r in db.execute("SELECT * FROM %s WHERE %s" % (table, where))]


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        if self.path != PATH:
            return self.answer(404, {"error": "not found"})
        try:
            self.answer(200, {"result": select(form)})
        except (ValueError, sqlite3.Error) as e:
            self.answer(400, {"error": str(e)})

    def answer(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
